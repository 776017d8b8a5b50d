/*
 * Decides whether to show the privacy agreement dialog. Agreement is inferred from a decoded
 * marker inside the app channel string, and a server-side switch from ServerConfigManager can
 * suppress the dialog, with a warning logged instead.
 */
package app.audio.util;

import android.app.Activity;

public class PrivacyPolicyHelper {

    // 是否已经展示过隐私政策弹窗
    public static boolean dialogShown;

    /**
     * 判断用户是否已同意隐私政策
     */
    public static boolean isAgreed() {
        // 通过渠道字段中是否包含标识符判断是否已同意
        return AppManager.getInstance().channel.contains(StringDecoder.decode(""));
    }

    /**
     * 显示隐私政策弹窗（若尚未展示且未同意）
     *
     * @param activity 当前页面上下文
     */
    public static void showAgreementDialog(Activity activity, String ttInitUrl) {
        // dialogShown is static, so at most one successful attempt is made per process; because it
        // is set only after showDialog returns, an exception there lets a later call retry.
        if (dialogShown) return;

        if (isAgreed()) return;

        if (ServerConfigManager.isTtEventClosed()) {
            Logger.logWarn(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        showDialog(activity, ttInitUrl);
        dialogShown = true;

    }

    public static void showDialog(Activity activity, String ttInitUrl) {
    }

    public static void logEvent(String eventName, String value) {
    }


    public static void onDialogShown() {
    }

    public static void onDialogDismissed() {
    }
}

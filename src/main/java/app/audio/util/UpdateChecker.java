/*
 * Checks for a newer app version. check sends the installed versionCode and an optional tag, and
 * has the answer parsed into UpdateInfo with shared set to true. It then shows one of three
 * toasts: an update is available, the app is up to date, or the check failed. Last, onComplete
 * tells the caller's UpdateCallback, if one was given.
 */
package app.audio.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dl.uu.voice.change.R;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/** Asks the backend for the newest version and tells the user whether this one is up to date. */
public class UpdateChecker {

    public static void check(String tag, final UpdateCallback callback) {
        final Context context = AppManager.getInstance().getContext();
        final int versionCode = versionCode(context);
        Map<String, Object> params = new HashMap<>();
        params.put("versionCode", versionCode);
        // A null or empty tag is left out of the query rather than sent blank.
        if (!TextUtils.isEmpty(tag)) {
            params.put("tag", tag);
        }
        RequestManager.getInstance().get(StringDecoder.decode(""), params, new RequestListener<UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo info) {
                // Only a strictly higher server code counts. With 12 installed, a server code of
                // 13 shows the update toast; a server code of 12, or a null answer, shows the
                // up-to-date toast.
                if (info != null && info.versionCode > versionCode) {
                    // The backend's message is added on its own line only when it is not empty.
                    ToastUtil.show(context.getString(R.string.update_available, info.versionName)
                            + (TextUtils.isEmpty(info.message) ? "" : "\n" + info.message));
                } else {
                    ToastUtil.show(context.getString(R.string.update_latest));
                }
            }

            @Override
            public void onError(CodedException e) {
                ToastUtil.show(context.getString(R.string.update_failed));
            }

            @Override
            public void onComplete() {
                // The callback is optional; a null callback is skipped.
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, UpdateInfo.class, true);
    }

    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 means any server versionCode above 0 is reported as newer.
            return 0;
        }
    }

    /** The backend's answer. */
    public static class UpdateInfo {
        @SerializedName("versionCode")
        public int versionCode;
        @SerializedName("versionName")
        public String versionName;
        @SerializedName("message")
        public String message;
    }
}

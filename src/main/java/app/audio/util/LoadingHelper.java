/*
 * Thin singleton front for LoadingDialog. showLoading always passes a null message, so the text
 * line is hidden. hideLoading closes whatever loading dialog is current, whoever showed it.
 */
package app.audio.util;

import android.app.Activity;

/** Loading state of the screens: shows and hides the app's loading dialog. */
public final class LoadingHelper {
    private static final LoadingHelper INSTANCE = new LoadingHelper();

    public static LoadingHelper getInstance() {
        return INSTANCE;
    }

    public void showLoading(Activity activity, boolean cancelable) {
        LoadingDialog.getInstance().show(activity, cancelable, null);
    }

    public void hideLoading() {
        LoadingDialog.getInstance().dismiss();
    }
}

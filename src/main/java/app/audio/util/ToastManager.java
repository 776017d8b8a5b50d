/*
 * Singleton that shows a short toast on a given activity from any thread.
 */
package app.audio.util;

import android.app.Activity;
import android.widget.Toast;

/** Toasts of the presenters, shown on their activity. */
public final class ToastManager {
    private static final ToastManager INSTANCE = new ToastManager();

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public void showToast(Activity activity, String message) {
        // runOnUiThread shows the toast at once on the UI thread and posts it from any other
        // thread.
        activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
    }
}

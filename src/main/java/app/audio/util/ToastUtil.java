/*
 * Shows short toasts with the application context and moves the call to the main thread when
 * needed.
 */
package app.audio.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short toasts from any thread. */
public final class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void show(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppManager.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            // Posts a second call to show; that call then runs on the main looper and takes the
            // first branch.
            MAIN.post(() -> show(message));
        }
    }
}

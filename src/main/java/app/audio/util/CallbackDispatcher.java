/*
 * Posts to the main looper, so the callback runs later on the main thread and always receives
 * true.
 */
package app.audio.util;

import android.os.Handler;
import android.os.Looper;

/** Tells a start-up callback on the main thread that the cloud config is ready. */
public final class CallbackDispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CallbackDispatcher() {
    }

    public static void dispatch(BooleanCallback callback) {
        MAIN.post(() -> callback.onResult(true));
    }
}

/*
 * Writes info and debug lines under the tag "SdkLogger" through one shared instance, unless
 * setEnabled(false) has switched logging off.
 */
package app.audio.util;

import android.util.Log;

/** Log of the cloud-config SDK start-up ({@link SdkInitializer}); can be switched off. */
public final class SdkLogger {
    private static final String TAG = "SdkLogger";
    /**
     * Static, so one switch covers every caller; logging stays on until setEnabled(false) is
     * called.
     */
    private static boolean enabled = true;

    public static final SdkLogger logger = new SdkLogger();

    private SdkLogger() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public void info(String msg) {
        if (enabled) Log.i(TAG, String.valueOf(msg));
    }

    public void debug(String msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }
}

/*
 * Static SDK-level checks used around the overlay permission. Each compares Build.VERSION.SDK_INT
 * with a platform version constant and returns true on that version and every later one.
 */
package app.audio.util;

import android.os.Build;

/**
 * Android version checks of the overlay-permission code
 */
public final class AndroidVersion {

    /** Android 6+: overlay permission is a runtime setting */
    public static boolean isAndroid6() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Android 8+ */
    public static boolean isAndroid8() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Android 4.4+: AppOpsManager exists */
    public static boolean supportsAppOps() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}

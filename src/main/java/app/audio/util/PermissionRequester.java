/*
 * Routes permission answers to a PermissionListener. One overload reports a result already known,
 * through the no-argument onGranted or onDenied. The other asks the system through
 * PermissionLauncher.
 */
package app.audio.util;

import android.app.Activity;

/**
 * Permission requests of the presenters
 */
public class PermissionRequester {

    /** Passes a known answer on to the listener */
    public static void request(Activity activity, boolean granted, PermissionListener listener) {
        if (granted) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }

    /** Asks the system for a permission */
    public static void request(Activity activity, String permission, String tips, PermissionListener listener) {
        PermissionLauncher.launch(activity, permission, tips, listener);
    }
}

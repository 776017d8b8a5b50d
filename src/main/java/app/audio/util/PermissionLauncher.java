/*
 * Starts a single-permission system request from a live activity. A null or finishing activity
 * returns without calling the callback.
 */
package app.audio.util;

import android.app.Activity;
import android.os.Build;

/**
 * Asks the system for a permission; the answer comes to the activity's onRequestPermissionsResult
 * with PermissionUtil.REQUEST_CODE
 */
public class PermissionLauncher {

    public static void launch(Activity activity, String permission, String tips, PermissionUtil.PermissionCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // From Android 6 on, the answer arrives later in onRequestPermissionsResult and the
        // callback is not called here. Earlier versions grant at install, so onGranted() is called
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{permission}, PermissionUtil.REQUEST_CODE);
        } else if (callback != null) {
            callback.onGranted();
        }
    }

    public static void show(Activity activity, String permission, String tips, PermissionUtil.PermissionCallback callback) {
        launch(activity, permission, tips, callback);
    }
}

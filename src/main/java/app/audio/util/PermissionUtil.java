/*
 * Groups the permission helpers around one callback interface. showDialog is a confirm dialog
 * whose buttons map to onConfirm and onCancel. request asks for the microphone. requestPermission
 * is an explanation dialog whose buttons map to onGranted and onDenied. Only request() reaches the
 * system; the dialogs just report the user's choice.
 */
package app.audio.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Confirm dialogs and the microphone permission request
 */
public class PermissionUtil {

    /** Request code of the app's permission requests (answered in onRequestPermissionsResult) */
    public static final int REQUEST_CODE = 12345;

    public static void showDialog(Activity activity, String title, String message, String cancelText,
                                  String confirmText, PermissionCallback callback) {
        PermissionDialog.show(activity, title, message, cancelText, confirmText, true, new PermissionDialog.Callback() {
            @Override
            public void onConfirm() {
                // The callback is dereferenced on click, so it must not be null.
                callback.onConfirm();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /** Asks for the microphone; granted at once if it is already held */
    public static void request(Activity activity, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // Uses the one-argument onGranted(true), not the no-argument onGranted() that
            // requestPermission calls.
            callback.onGranted(true);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer comes later to the activity's onRequestPermissionsResult with
            // REQUEST_CODE, not to the callback.
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE);
        }
    }

    /** Explains why a permission is needed; confirm = onGranted(), cancel = onDenied() */
    public static void requestPermission(Activity activity, String title, String message, PermissionCallback callback) {
        PermissionDialog.show(activity, title, message, new PermissionDialog.Callback() {
            @Override
            public void onConfirm() {
                callback.onGranted();
            }

            @Override
            public void onCancel() {
                callback.onDenied();
            }
        });
    }

    /**
     * Every method has an empty default, so implementers override only the events they need. The
     * variants with a flag and without one are separate methods.
     */
    public interface PermissionCallback {
        default void onConfirm() {
        }

        default void onCancel() {
        }

        default void onGranted(boolean allGranted) {
        }

        default void onDenied(boolean alwaysDenied) {
        }

        default void onGranted() {
        }

        default void onDenied() {
        }
    }
}

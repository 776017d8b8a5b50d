/*
 * Reports whether the microphone permission is granted. It checks against the application
 * instance, so no activity is needed, and it never requests the permission.
 */
package app.audio.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks the microphone permission
 */
public class PermissionHelper {

    public static boolean check() {
        return ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}

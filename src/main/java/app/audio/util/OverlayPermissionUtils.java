/*
 * Picks the settings screen where the user can grant draw-over-other-apps permission, and checks
 * whether that permission is granted. createOverlayIntent chooses a system or ROM-specific intent
 * based on Android version and ROM type, falling back to the app-details screen. canDrawOverlay
 * checks the grant in a way that depends on the API level.
 */
package app.audio.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;

public final class OverlayPermissionUtils {

    public static Intent createOverlayIntent(@NonNull Context context) {
        Intent intent;

        // From Android 6 on, the system overlay screen is preferred. The exception is an optimized
        // ROM on Android 8 or later with its optimization switched on, which gets its own
        // permission screen.
        if (AndroidVersion.isAndroid6()) {
            if (AndroidVersion.isAndroid8() && RomTypeChecker.isOptimizedRom() && RomTypeChecker.isOptimizationOn()) {
                return IntentChooser.withFallback(
                        IntentFactory.getOptimizedRomPermissionIntent(context),
                        IntentFactory.getAppDetailsIntent(context)
                );
            }

            Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            overlayIntent.setData(IntentResolver.getPackageUri(context));

            // The overlay action is used only when some activity resolves it; otherwise the
            // app-details screen is returned instead of an intent nothing can handle.
            if (IntentResolver.isActivityAvailable(context, overlayIntent)) {
                intent = overlayIntent;
            } else {
                intent = IntentFactory.getAppDetailsIntent(context);
            }
        } else {
            // Before Android 6 the ROM checks run in a fixed order and the first match wins, so a
            // ROM that passes both the manager and optimized checks gets the manager intent.
            if (RomTypeChecker.isManagerRom()) {
                intent = IntentChooser.withFallback(IntentFactory.getManagerIntent(context),
                        IntentFactory.getAppDetailsIntent(context));
            } else if (RomTypeChecker.isOptimizedRom()) {
                intent = IntentChooser.withFallback(
                        RomTypeChecker.isOptimizationOn() ? IntentFactory.getOptimizedRomIntent(context) : null,
                        IntentFactory.getAppDetailsIntent(context)
                );
            } else if (RomTypeChecker.isSecurityCenterRom()) {
                intent = IntentChooser.withFallback(IntentFactory.getSecurityCenterIntent(context),
                        IntentFactory.getAppDetailsIntent(context));
            } else if (RomTypeChecker.isPermissionCenterRom()) {
                intent = IntentChooser.withFallback(IntentFactory.getPermissionCenterIntent(context),
                        IntentFactory.getAppDetailsIntent(context));
            } else if (RomTypeChecker.isSettingsRom()) {
                intent = IntentChooser.withFallback(IntentFactory.getSettingsRomIntent(context),
                        IntentFactory.getAppDetailsIntent(context));
            } else {
                intent = IntentFactory.getAppDetailsIntent(context);
            }
        }

        return intent;
    }

    public static boolean canDrawOverlay(@NonNull Context context) {
        boolean canDraw;

        if (AndroidVersion.isAndroid6()) {
            // Settings.canDrawOverlays was added in API 23, so it sits behind the Android 6 check.
            canDraw = Settings.canDrawOverlays(context);
        } else if (AndroidVersion.supportsAppOps()) {
            // 24 is the app-op code for system alert windows
            canDraw = IntentResolver.checkAppOp(context, "OP_SYSTEM_ALERT_WINDOW", 24);
        } else {
            // Below the app-ops level, the permission is reported as granted without any check.
            canDraw = true;
        }

        return canDraw;
    }
}

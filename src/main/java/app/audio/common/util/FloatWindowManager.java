/*
 * Single entry point for the home screen's float window. It checks and requests the overlay
 * permission through OverlayPermissionUtils, and it opens or closes the window through
 * FloatWindowController's shared instance.
 */
package app.audio.common.util;

import android.app.Activity;
import android.content.Context;

import app.audio.util.FloatWindowController;
import app.audio.util.OverlayPermissionUtils;

/**
 * Entry point of the float window for the home switch: overlay permission, open and close.
 */
public class FloatWindowManager {

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean canDrawOverlays(Context context) {
        return OverlayPermissionUtils.canDrawOverlay(context);
    }

    /** Opens the system page where the user allows drawing over other apps. */
    public void requestPermission(Activity activity) {
        // This only starts the settings page; no result comes back here, so the permission has to
        // be read again with canDrawOverlays.
        activity.startActivity(OverlayPermissionUtils.createOverlayIntent(activity));
    }

    public void start(Activity activity) {
        FloatWindowController.getInstance().show(activity);
    }

    public void stop() {
        FloatWindowController.getInstance().close();
    }
}

/*
 * Keeps at most one float window delegate for the whole app. show() builds it on first use and
 * opens its panel. close() dismisses it, forgets it and marks the float switch as off.
 */
package app.audio.util;

import android.content.Context;

import com.dl.uu.voice.utils.floatwindow.MinFloatWindowDelegate;

import app.audio.common.util.FloatSwitchPrefs;

/** Holds the one float window (MinFloatWindowDelegate) while it is shown. */
public class FloatWindowController {

    private static final FloatWindowController INSTANCE = new FloatWindowController();
    private MinFloatWindowDelegate delegate;

    public static FloatWindowController getInstance() {
        return INSTANCE;
    }

    /** Shows the float ball. */
    public void show(Context context) {
        if (delegate == null) {
            // Built from the application context so the delegate does not hold the calling
            // activity. Later show() calls reuse this same delegate.
            delegate = new MinFloatWindowDelegate(context.getApplicationContext());
        }
        delegate.showPanel(1);
    }

    /** Removes the float window; the home switch then reads off. */
    public void close() {
        if (delegate != null) {
            delegate.dismiss();
            delegate = null;
        }
        FloatSwitchPrefs.setFloatEnabled(false);
    }
}

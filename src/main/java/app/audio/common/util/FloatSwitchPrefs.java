/*
 * Persists the user's float window switch as a boolean in PrefsStore under one key, reading false
 * until it has been set.
 */
package app.audio.common.util;

import app.audio.util.PrefsStore;

/** The float window switch as the user last set it. */
public class FloatSwitchPrefs {

    private static final String KEY_FLOAT_ENABLED = "float_window_enabled";

    public static boolean isFloatEnabled() {
        return PrefsStore.getBoolean(KEY_FLOAT_ENABLED, false);
    }

    public static void setFloatEnabled(boolean enabled) {
        PrefsStore.putBoolean(KEY_FLOAT_ENABLED, enabled);
    }
}

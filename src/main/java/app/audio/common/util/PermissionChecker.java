/*
 * Records in a private preferences file which one-time permission prompts were shown;
 * needsPermission stays true until markRequested stores true for that key.
 */
package app.audio.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.audio.util.App;

/**
 * Remembers which one-time permission prompts were already shown
 */
public class PermissionChecker {

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("permission_prompts", Context.MODE_PRIVATE);
    }

    public static boolean needsPermission(String key) {
        return !prefs().getBoolean(key, false);
    }

    public static void markRequested(String key) {
        // apply writes to disk asynchronously, but needsPermission sees the new value at once.
        prefs().edit().putBoolean(key, true).apply();
    }
}

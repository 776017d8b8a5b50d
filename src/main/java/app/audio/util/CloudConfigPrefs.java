/*
 * Checks whether a key exists in the prefs_store2 file under any of its four type prefixes.
 */
package app.audio.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Preferences of the cloud-config SDK (local config present or not). Keys carry their value type. */
public final class CloudConfigPrefs {
    private CloudConfigPrefs() {
    }

    public static boolean contains(String key) {
        SharedPreferences p = AppManager.getInstance().getContext()
                .getSharedPreferences("prefs_store2", Context.MODE_PRIVATE);
        // True when any typed copy exists, for example b:key for a stored boolean.
        return p.contains("s:" + key) || p.contains("b:" + key) || p.contains("i:" + key) || p.contains("l:" + key);
    }
}

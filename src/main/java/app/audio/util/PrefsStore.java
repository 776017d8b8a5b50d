/*
 * Static access to the "prefs_store" file; the boolean and string methods share it through keys
 * prefixed by type.
 */
package app.audio.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/** The app's main preferences. Keys carry their value type ("b:", "s:") so one key may hold a boolean and a string. */
public final class PrefsStore {
    private static Context context;

    private PrefsStore() {
    }

    public static void init(Application app) {
        context = app;
    }

    private static SharedPreferences prefs() {
        // Before init() the context is null, so App.getInstance() supplies one.
        Context c = context != null ? context : App.getInstance();
        return c.getSharedPreferences("prefs_store", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean("b:" + key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() writes asynchronously, but a read right after already sees the value in memory.
        prefs().edit().putBoolean("b:" + key, value).apply();
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString("s:" + key, defValue);
    }
}

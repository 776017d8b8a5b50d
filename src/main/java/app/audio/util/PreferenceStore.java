/*
 * Wraps one private preferences file per store. getInstance and get open "preference_store"; of,
 * open and getPreferences open "preference_store_" plus the name. Each factory call makes a new
 * wrapper. Keys are prefixed by type, so an int and a boolean under the same key never clash.
 */
package app.audio.util;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file (the default one, or one per name). Keys carry their value type ("b:", "i:"). */
public final class PreferenceStore {
    private final SharedPreferences prefs;

    private PreferenceStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context, "preference_store");
    }

    public static PreferenceStore get(Context context) {
        return getInstance(context);
    }

    public static PreferenceStore of(String name, Context context) {
        return new PreferenceStore(context, "preference_store_" + name);
    }

    public static PreferenceStore open(String name, Context context) {
        return of(name, context);
    }

    public static PreferenceStore getPreferences(String name, Context context) {
        return of(name, context);
    }

    public int getInt(String key, int defValue) {
        // Without the prefix, reading a key stored as another type would throw ClassCastException.
        return prefs.getInt("i:" + key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt("i:" + key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean("b:" + key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean("b:" + key, value).apply();
    }
}

/*
 * Singleton over the "key_value_store" preferences file, reached through AppManager's context on
 * every call. Each key is stored with a type prefix, so "x" as a boolean and "x" as a string are
 * separate entries.
 */
package app.audio.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Key-value preferences (cached server config, rating flag). Keys carry their value type. */
public final class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();

    private KeyValueStore() {
    }

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppManager.getInstance().getContext().getSharedPreferences("key_value_store", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean("b:" + key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes in the background, but a read right after already sees the new value in
        // memory.
        prefs().edit().putBoolean("b:" + key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString("s:" + key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString("s:" + key, value).apply();
    }
}

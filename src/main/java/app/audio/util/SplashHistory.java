/*
 * Keeps one counter per feature key in the "splash_history" preferences; getState reads it and
 * record raises it by one.
 */
package app.audio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How often the ad gate of a feature was passed: 0 = never, 1 = the ad was offered once, 2+ = unlocked.
 */
public class SplashHistory {

    private static SharedPreferences prefs() {
        return AppManager.getInstance().getContext().getSharedPreferences("splash_history", Context.MODE_PRIVATE);
    }

    public static int getState(String key) {
        return prefs().getInt(key, 0);
    }

    public static void record(String key) {
        // The value is read first and then written back plus one, so repeated calls go 1, 2, 3;
        // apply saves in the background, but the new value can be read at once.
        prefs().edit().putInt(key, getState(key) + 1).apply();
    }
}

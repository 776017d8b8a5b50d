/*
 * Stores per-user flags and timestamps in the "user_session" preferences. Each key is prefixed
 * with its type: "b:" for booleans and "l:" for longs.
 */
package app.audio.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Per-user flags and marks of the session (share tips "never remind", recorded actions). Keys carry their value type. */
public final class UserSession {
    private static final String KEY_NEVER_REMIND = "never_remind";

    private UserSession() {
    }

    private static SharedPreferences prefs() {
        return AppManager.getInstance().getContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public static void setNeverRemind() {
        // Writes the same key as put("never_remind"), so either call makes isRemindDisabled true.
        prefs().edit().putBoolean("b:" + KEY_NEVER_REMIND, true).apply();
    }

    public static boolean isRemindDisabled() {
        return prefs().getBoolean("b:" + KEY_NEVER_REMIND, false);
    }

    /** Marks that the user did this action. */
    public static void put(String key) {
        prefs().edit().putBoolean("b:" + key, true).apply();
    }

    /** Records when the user did this action last. */
    public static void record(String key) {
        // put and record on one key write "b:key" and "l:key", so the mark and the time never
        // clash. Reading a long entry with getBoolean would throw ClassCastException.
        prefs().edit().putLong("l:" + key, System.currentTimeMillis()).apply();
    }
}

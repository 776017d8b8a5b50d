/*
 * Static logging front over android.util.Log. Debug and info calls, under many alias names, are
 * written only while enabled is true; warnings and errors are always written. Calls without a tag
 * use the VoiceApp tag.
 */
package app.audio.util;

import android.util.Log;

/** The app's log: verbose output while {@link #enabled}, errors always. */
public final class Logger {
    private static final String TAG = "VoiceApp";

    /**
     * Public and mutable, so any code can turn verbose output off at run time; isDebug reports
     * this same flag.
     */
    public static boolean enabled = true;

    private Logger() {
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logDebug(String msg) {
        log(msg);
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    public static void i(String msg) {
        if (enabled) Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        i(msg);
    }

    public static void logEvent(String event, String value) {
        // Event and value are joined with one space, e.g. logEvent("page", "home") writes "page
        // home".
        if (enabled) Log.i(TAG, event + " " + value);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(msg);
    }
}

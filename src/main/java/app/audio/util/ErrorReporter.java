/*
 * Only report(Throwable) reaches Bugly; every other method just writes to the log, events through
 * Logger.logEvent and errors through Logger.e.
 */
package app.audio.util;

import com.tencent.bugly.crashreport.CrashReport;

/** Reports caught errors to Bugly; events of the screens go to the log. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /**
     * Logs the full stack trace first, then posts it to Bugly as a caught exception.
     */
    public static void report(Throwable t) {
        Logger.e("ErrorReporter", android.util.Log.getStackTraceString(t));
        CrashReport.postCatchedException(t);
    }

    public static void report(String event, String value) {
        Logger.logEvent(event, value);
    }

    public static void reportError(String event, String message) {
        Logger.e("ErrorReporter", event + " " + message);
    }

    public static void log(String event, String value) {
        Logger.logEvent(event, value);
    }

    public static void onEvent(String event) {
        Logger.logEvent(event, "");
    }
}

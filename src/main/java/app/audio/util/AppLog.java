/*
 * Forwards presenter log calls to Logger; log and info keep their level, and warn logs under the
 * tag "AppLog".
 */
package app.audio.util;

/** Short log calls of the presenters; goes to {@link Logger}. */
public final class AppLog {
    private AppLog() {
    }

    public static void log(String msg) {
        Logger.log(msg);
    }

    public static void info(String msg) {
        Logger.info(msg);
    }

    public static void warn(String msg) {
        Logger.logWarn("AppLog", msg);
    }
}

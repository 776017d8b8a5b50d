/*
 * Singleton clock: startTime is the wall-clock time in milliseconds when the class was first
 * initialised, and now() is the current wall-clock time.
 */
package app.audio.util;

/** App clock: the time the app started and the current time. */
public final class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    private final long startTime = System.currentTimeMillis();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public long getStartTime() {
        return startTime;
    }

    public long now() {
        return System.currentTimeMillis();
    }
}

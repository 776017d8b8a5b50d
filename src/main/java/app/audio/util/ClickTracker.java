/*
 * Logs the running total on each click; the third click logs 3.
 */
package app.audio.util;

/** Counts clicks for analytics, written to the log. */
public final class ClickTracker {
    private static int clicks;

    private ClickTracker() {
    }

    public static void trackClick() {
        clicks++;
        Logger.logEvent("click", String.valueOf(clicks));
    }
}

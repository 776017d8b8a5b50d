/*
 * Logs under the fixed event name event, with the given name as the value.
 */
package app.audio.util;

/** Analytics event, written to the log. */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(String event) {
        Logger.logEvent("event", event);
    }
}

/*
 * Every method only writes to the log through Logger.logEvent.
 */
package app.audio.util;

import java.util.Map;

/** Analytics events and page times, written to the log. */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String event, String value) {
        Logger.logEvent(event, value);
    }

    public static void report(String event, String value, Map<String, String> attrs) {
        // The attributes are appended in the map's toString form: value v with one attribute gives
        // v {from=home}.
        Logger.logEvent(event, value + " " + attrs);
    }

    public static void onPageStart(String page) {
        Logger.logEvent("pageStart", page);
    }

    public static void onPageEnd(String page) {
        Logger.logEvent("pageEnd", page);
    }
}

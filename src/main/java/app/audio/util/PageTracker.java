/*
 * Records page views as info log events, so they appear only while Logger.enabled is true.
 * defaultParams builds a new map holding the channel on each call.
 */
package app.audio.util;

import java.util.HashMap;
import java.util.Map;

/** Page views for analytics, written to the log. */
public final class PageTracker {
    private PageTracker() {
    }

    public static Map<String, String> defaultParams() {
        Map<String, String> params = new HashMap<>();
        params.put("channel", ChannelUtils.getChannel());
        return params;
    }

    public static void track(String page) {
        Logger.logEvent("page", page);
    }

    public static void track(String page, Map<String, String> params) {
        // The map prints through its toString, e.g. "page home {channel=…}".
        Logger.logEvent("page", page + " " + params);
    }

    public static void trackPage(String page) {
        track(page);
    }
}

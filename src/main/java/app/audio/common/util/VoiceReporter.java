/*
 * Reports voice screen events by logging each one under the fixed category "voice" through
 * Logger.logEvent.
 */
package app.audio.common.util;

import app.audio.util.Logger;

/** Voice screen events for analytics, written to the log. */
public final class VoiceReporter {
    private VoiceReporter() {
    }

    public static void report(String event) {
        Logger.logEvent("voice", event);
    }
}

/*
 * Formats a count of seconds as minutes and seconds.
 */
package app.audio.util;

import java.util.Locale;

/** Durations as mm:ss. */
public final class TimeFormat {
    private TimeFormat() {
    }

    /** @param seconds a duration in seconds */
    public static String format(long seconds) {
        // Whole minutes and leftover seconds, each padded to two digits: 125 gives "02:05" and
        // 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

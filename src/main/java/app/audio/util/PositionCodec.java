/*
 * Integer division drops partial seconds, e.g. 61999 ms is formatted as 61 seconds.
 */
package app.audio.util;

/** A playing position or length in milliseconds, shown as mm:ss. */
public final class PositionCodec {
    private PositionCodec() {
    }

    public static String format(long millis) {
        return TimeFormat.format(millis / 1000);
    }
}

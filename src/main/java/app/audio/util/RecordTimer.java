/*
 * Measures recorded time with elapsedRealtime, which is monotonic. start() resets the total,
 * pause() adds the running span to it, and resume() opens a new span. All methods are
 * synchronized.
 */
package app.audio.util;

import android.os.SystemClock;

/** Recorded time: runs while recording, holds while paused. */
public class RecordTimer {

    private long total;
    /**
     * -1 means no span is running.
     */
    private long startedAt = -1;

    public synchronized void start() {
        total = 0;
        startedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void pause() {
        if (startedAt >= 0) {
            total += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    public synchronized void resume() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized long elapsedMillis() {
        // E.g. start at 1000, pause at 4000 (total 3000), resume at 10000, read at 12000: the
        // result is 5000.
        return startedAt < 0 ? total : total + SystemClock.elapsedRealtime() - startedAt;
    }

    /** A recorded time split for display. */
    public static class Time {
        public final long totalMillis;
        public final long hours;
        public final long minutes;
        public final long seconds;

        public Time() {
            this(0);
        }

        public Time(long totalMillis) {
            this.totalMillis = totalMillis;
            long s = totalMillis / 1000;
            hours = s / 3600;
            minutes = s / 60 % 60;
            // E.g. 3725000 ms gives 1 h, 2 min, 5 s; minutes wrap at 60.
            seconds = s % 60;
        }
    }
}

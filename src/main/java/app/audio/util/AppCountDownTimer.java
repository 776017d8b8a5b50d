/*
 * Describes a countdown by id, total time and tick interval in milliseconds; subclasses implement
 * onTick, which gets the time left, and onFinish.
 */
package app.audio.util;

/**
 * A countdown run by CountDownManager under an id
 */
public abstract class AppCountDownTimer {
    public final int id;
    public final long totalMillis;
    public final long intervalMillis;

    public AppCountDownTimer(int id, long totalMillis, long intervalMillis) {
        this.id = id;
        this.totalMillis = totalMillis;
        this.intervalMillis = intervalMillis;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}

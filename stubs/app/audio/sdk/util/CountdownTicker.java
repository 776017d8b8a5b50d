// Stand-in for the splash SDK's countdown task (app.audio.sdk.util, not served): ticks every interval until total, then finishes.
package app.audio.sdk.util;

public abstract class CountdownTicker {

    final int id;
    final long total;
    final long interval;

    public CountdownTicker(int id, long total, long interval) {
        this.id = id;
        this.total = total;
        this.interval = interval;
    }

    public abstract void onTick(long tickIndex);

    public abstract void onFinish();
}

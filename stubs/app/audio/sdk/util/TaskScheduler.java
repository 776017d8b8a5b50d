// Stand-in for the splash SDK's task scheduler (app.audio.sdk.util, not served): runs CountdownTickers on the main thread,
// one per id; cancel(id) stops it.
package app.audio.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public class TaskScheduler {

    private static final TaskScheduler instance = new TaskScheduler();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> running = new SparseArray<>();

    public static TaskScheduler getInstance() {
        return instance;
    }

    public void schedule(final CountdownTicker ticker) {
        cancel(ticker.id);
        final long ticks = ticker.interval > 0 ? ticker.total / ticker.interval : 0;
        Runnable step = new Runnable() {
            long index = 0;

            @Override
            public void run() {
                if (index >= ticks) {
                    running.remove(ticker.id);
                    ticker.onFinish();
                    return;
                }
                ticker.onTick(index++);
                handler.postDelayed(this, ticker.interval);
            }
        };
        running.put(ticker.id, step);
        handler.postDelayed(step, ticker.interval);
    }

    public void cancel(int id) {
        Runnable step = running.get(id);
        if (step != null) {
            handler.removeCallbacks(step);
            running.remove(id);
        }
    }
}

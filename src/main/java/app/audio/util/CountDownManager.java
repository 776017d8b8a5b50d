/*
 * Keeps at most one platform CountDownTimer per AppCountDownTimer id in a map and forwards its
 * ticks and its finish to that object.
 */
package app.audio.util;

import android.os.CountDownTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs countdowns on the main thread, one per id; starting an id again restarts it
 */
public class CountDownManager {

    private static final CountDownManager INSTANCE = new CountDownManager();

    private final Map<Integer, CountDownTimer> timers = new HashMap<>();

    public static CountDownManager getInstance() {
        return INSTANCE;
    }

    public void start(AppCountDownTimer timer) {
        // Cancelling first means a restarted id never has two timers ticking at once.
        cancel(timer.id);
        CountDownTimer countDown = new CountDownTimer(timer.totalMillis, timer.intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                timer.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Removing before onFinish lets the callback start the same id again without that
                // new entry being dropped.
                timers.remove(timer.id);
                timer.onFinish();
            }
        };
        timers.put(timer.id, countDown);
        countDown.start();
    }

    public void cancel(int id) {
        // Unknown or already finished ids do nothing.
        CountDownTimer countDown = timers.remove(id);
        if (countDown != null) {
            countDown.cancel();
        }
    }
}

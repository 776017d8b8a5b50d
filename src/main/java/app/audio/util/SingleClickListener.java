/*
 * Drops any click that comes less than 500 ms after an accepted one. It then passes each accepted
 * click down onSingleClick, onViewClick and onBackClick, where each default calls the next.
 */
package app.audio.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops repeated clicks within 500 ms.
 * Pages override onSingleClick, onViewClick or onBackClick (one chain), or onClick itself.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Only accepted clicks reset the clock: clicks at 1000, 1300 and 1600 ms pass the first,
        // drop the second (300 ms gap) and pass the third (600 ms gap).
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
        onBackClick(v);
    }

    public void onBackClick(View v) {
    }
}

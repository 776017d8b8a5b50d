/*
 * Activity liveness check for code that shows windows; it returns false for null, so callers need
 * no separate null check.
 */
package app.audio.util;

import android.app.Activity;

/** Activity state checks. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** True while the activity can still show windows (not finishing, not destroyed). */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}

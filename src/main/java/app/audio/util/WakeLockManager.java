/*
 * Holds one partial wake lock, created on first use, which setEnabled(true) acquires and
 * setEnabled(false) releases. The method is synchronized, so two callers cannot create two locks.
 */
package app.audio.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while enabled (recording).
 */
public class WakeLockManager {

    private static final WakeLockManager INSTANCE = new WakeLockManager();
    private PowerManager.WakeLock wakeLock;

    public static WakeLockManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setEnabled(boolean enabled) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) AppManager.getInstance().getContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WakeLockManager.class.getName());
            // Not reference counted, so one release ends any number of earlier acquires.
            wakeLock.setReferenceCounted(false);
        }
        if (enabled) {
            // The 600000 ms timeout lets the lock lapse after ten minutes even if it is never
            // released.
            wakeLock.acquire(10 * 60 * 1000L);
        } else {
            wakeLock.release();
        }
    }
}

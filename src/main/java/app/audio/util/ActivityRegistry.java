/*
 * Singleton holding the most recently registered activity through a weak reference, so holding it
 * does not keep a destroyed activity in memory; registry() returns the same instance.
 */
package app.audio.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Holds the activity that the splash/ad flow registered last (weakly). */
public final class ActivityRegistry {
    public static final ActivityRegistry instance = new ActivityRegistry();

    private WeakReference<Activity> current = new WeakReference<>(null);

    private ActivityRegistry() {
    }

    public ActivityRegistry registry() {
        return this;
    }

    public void register(Activity activity) {
        current = new WeakReference<>(activity);
    }
}

/*
 * Singleton that remembers the most recent page passed to attach() or register(), which do the
 * same thing.
 */
package app.audio.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the page that a presenter works for
 */
public class PageNavigator {

    private static final PageNavigator INSTANCE = new PageNavigator();

    /**
     * A weak reference lets a destroyed activity be collected. Starting from null means get()
     * returns null before any attach.
     */
    private WeakReference<Activity> page = new WeakReference<>(null);

    public static PageNavigator getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        page = new WeakReference<>(activity);
    }

    public void register(Activity activity) {
        attach(activity);
    }

    /** Share panel events */
    public interface ShareListener {
        void onStop();

        void onShare();
    }
}

/*
 * Adds an activity to ActivityStack at creation; ActivityStack skips duplicates, so the lifecycle
 * callback adds nothing more.
 */
package app.audio.util;

import android.app.Activity;

import app.audio.common.util.ActivityStack;

/** Enters an activity into the app's activity stack as it is created (BaseActivity, before super.onCreate). */
public final class ActivityInjector {
    private ActivityInjector() {
    }

    public static void inject(Activity activity) {
        ActivityStack.getInstance().add(activity);
    }
}

/*
 * Tracks the app's live activities in one list, where the last entry is the most recently resumed
 * one. Entries come from the Application's lifecycle callbacks and from direct add calls. Creation
 * appends, resume moves the activity to the end, and destruction removes it; getTopActivity reads
 * the last entry. All list access is synchronized on the single shared instance.
 */
package app.audio.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The app's open activities, newest last (fed by the Application's lifecycle callbacks). */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        // Skips duplicates, since both the creation callback and direct callers add the same
        // activity.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized Activity getTopActivity() {
        // Null when no activity is tracked.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // the resumed one is the top one
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Destroyed activities leave the list, so getTopActivity does not return them afterwards.
        activities.remove(activity);
    }
}

/*
 * Starts another app by package name, either launching it or sending it plain text. A launch with
 * a listener calls onShare right after starting the app and keeps the listener pending. The next
 * time any activity of this app resumes, the lifecycle callback clears the listener and calls
 * onStop once. The singleton registers itself for lifecycle callbacks when it is first created.
 */
package app.audio.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shares to another app by its package; a share with a listener plays the voice there (onShare)
 * and stops it (onStop) when a page of this app comes back.
 */
public class AppShareLauncher implements Application.ActivityLifecycleCallbacks {

    private static AppShareLauncher instance;
    /**
     * Holds at most one pending listener; a new share replaces an earlier one, and the earlier one
     * then never receives onStop.
     */
    private PageNavigator.ShareListener pending;

    public interface ShareListener extends PageNavigator.ShareListener {
    }

    public static synchronized AppShareLauncher getInstance() {
        if (instance == null) {
            instance = new AppShareLauncher();
            // Registration happens inside the synchronized first creation, so the callbacks are
            // added only once.
            AppManager.getInstance().getApplication().registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /** Opens the app; the listener's voice plays while it is in front. */
    public void shareWithPackage(String packageName, String appName, PageNavigator.ShareListener listener) {
        Context context = AppManager.getInstance().getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // NEW_TASK is needed because the start comes from AppManager's context rather than from an
        // activity.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
        // The listener is armed before onShare runs, so playback started in onShare is always
        // followed by a pending stop.
        watch(listener);
        listener.onShare();
    }

    /** Sends the text to the app. */
    public void shareWithPackage(String packageName, String appName, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        send.setPackage(packageName);
        send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppManager.getInstance().getContext().startActivity(send);
    }

    void watch(PageNavigator.ShareListener listener) {
        pending = listener;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (pending != null) {
            PageNavigator.ShareListener listener = pending;
            // The field is cleared before onStop runs, so onStop fires once per share, and a share
            // started inside onStop stays pending.
            pending = null;
            listener.onStop();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
    public void onActivityDestroyed(Activity activity) {
    }
}

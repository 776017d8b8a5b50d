/*
 * Application entry point: stores itself as the static instance, then registers ActivityStack and
 * initialises AppManager and its cloud setup.
 */
package app.audio.util;

import android.app.Application;

import app.audio.common.util.ActivityStack;

/** The Application (named in the manifest): sets up the app-wide singletons at start. */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run by the following calls can already reach App.getInstance().
        instance = this;
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        AppManager.getInstance().init(this, this);
        AppManager.getInstance().initCloud();
    }
}

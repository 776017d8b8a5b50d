/*
 * Singleton that gives the upload clients a Context, always the one AppManager returns at call
 * time.
 */
package app.audio.util;

import android.content.Context;

/** App-wide context for the upload clients: the Application. */
public final class AppContextProvider {
    private static final AppContextProvider INSTANCE = new AppContextProvider();

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppManager.getInstance().getContext();
    }
}

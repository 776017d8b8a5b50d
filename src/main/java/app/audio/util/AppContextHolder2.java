package app.audio.util;

import android.content.Context;

/** App-wide context for the upload clients: the Application. */
public final class AppContextHolder2 {
    private static final AppContextHolder2 INSTANCE = new AppContextHolder2();

    public static AppContextHolder2 getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppManager.getInstance().getContext();
    }
}

// Stand-in for the payment SDK's config sync service (com.sdk.globals.payment, not served): no server to sync with, it only logs.
package app.audio.util;

import android.util.Log;

public class ConfigSync {

    private static final String TAG = "ConfigSync";

    public static void start() {
        Log.d(TAG, "start");
    }

    public static void stop() {
        Log.d(TAG, "stop");
    }

    public static void update(String first, String second) {
        Log.d(TAG, "update " + first + " " + second);
    }
}

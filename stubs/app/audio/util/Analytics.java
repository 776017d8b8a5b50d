// Stand-in for the ad/analytics SDK's event tracker (not served): logs only.
package app.audio.util;

import android.util.Log;

public class Analytics {

    private static final String TAG = "Analytics";

    public static void track(int event) {
        Log.d(TAG, "track " + event);
    }

    public static void track(int event, int arg1, int arg2) {
        Log.d(TAG, "track " + event + " " + arg1 + " " + arg2);
    }

    public static void track(String event) {
        Log.d(TAG, "track " + event);
    }

    public static void trackFailure(String event) {
        Log.d(TAG, "trackFailure " + event);
    }
}

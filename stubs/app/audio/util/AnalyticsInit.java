// Stand-in for the ad/analytics SDK's set-up (not served): logs only; no data leaves the device.
package app.audio.util;

import android.app.Application;
import android.util.Log;

public class AnalyticsInit {

    public static void init(Application application, boolean blockAd, boolean enabled, String appId, String channel,
                            AnalyticsEventCallback callback) {
        Log.d("AnalyticsInit", "init blockAd=" + blockAd + " channel=" + channel);
    }
}

// Stand-in for the ad SDK's loader (app.audio.sdk.util, ad networks not served): every request reports
// "no fill" at once, so the splash and the feature gates go on without an ad.
// One class for both call shapes: SplashActivity's instance load(...) and SplashLauncher's static calls.
package app.audio.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import app.audio.util.AdResult;

public class AdLoader {

    public static final String NO_FILL = "no fill";

    public interface AdCallback {
        void onResult(AdResult result);

        void onShow();

        void onClick();

        void onClose(boolean vip);

        void onError(String msg);
    }

    public void load(Activity activity, String placementId, String adType, RelativeLayout container, AdListener listener) {
        Log.d("AdLoader", "load " + placementId + ": " + NO_FILL);
        listener.onError(NO_FILL);
    }

    public static void load(Context context, String placementId, AdCallback callback) {
        Log.d("AdLoader", "load " + placementId + ": " + NO_FILL);
        callback.onError(NO_FILL);
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void preload(String placementId) {
        Log.d("AdLoader", "preload " + placementId + ": " + NO_FILL);
    }
}

// Stand-in for the ad SDK's manager (ad networks not served): every splash/interstitial request reports
// "no fill" at once, so the app goes on without an ad.
package app.audio.util;

import android.util.Log;

import app.audio.sdk.util.AdLoader;

public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public static void loadAd(String placementId, long delay, AdListener listener) {
        Log.d("AdManager", "loadAd " + placementId + ": " + AdLoader.NO_FILL);
        listener.onAdFailed(new AdError());
    }

    public void loadSplashAd(String placementId, AdLoader.AdCallback callback) {
        Log.d("AdManager", "loadSplashAd " + placementId + ": " + AdLoader.NO_FILL);
        callback.onError(AdLoader.NO_FILL);
    }

    public void setPlacement(String placementId) {
    }
}

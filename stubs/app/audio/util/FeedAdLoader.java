// Stand-in for the ad SDK's feed-ad loader (ad networks not served): reports "no fill" at once.
package app.audio.util;

import android.content.Context;
import android.util.Log;

import app.audio.sdk.util.AdLoader;

public class FeedAdLoader {

    public static void load(Context context, int widthDp, int heightDp, String placementId, FeedAdListener listener) {
        Log.d("FeedAdLoader", "load " + placementId + ": " + AdLoader.NO_FILL);
        listener.onError(AdLoader.NO_FILL);
    }
}

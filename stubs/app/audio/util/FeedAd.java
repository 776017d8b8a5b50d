// Stand-in for the ad SDK's feed (native) ad (ad networks not served). The loader never fills, so there is nothing to add.
package app.audio.util;

import android.view.ViewGroup;

public class FeedAd {

    public void show(ViewGroup container) {
    }
}

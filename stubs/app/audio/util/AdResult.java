// Stand-in for the ad SDK's loaded ad (ad networks not served). The stand-in never fills, so show() has nothing to show.
package app.audio.util;

import android.util.Log;

public class AdResult {

    public void show() {
        Log.d("AdResult", "show: no ad");
    }
}

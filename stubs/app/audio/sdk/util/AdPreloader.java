// Stand-in for the ad SDK's preloader (app.audio.sdk.util, ad networks not served): nothing to preload.
package app.audio.sdk.util;

import android.app.Activity;
import android.util.Log;

public class AdPreloader {

    public static void preload(Activity activity) {
        Log.d("AdPreloader", "preload: no fill");
    }
}

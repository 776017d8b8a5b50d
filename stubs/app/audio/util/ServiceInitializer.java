// Stand-in for the SDK services' start-up (push/ads services, not served): logs only.
package app.audio.util;

import android.app.Application;
import android.util.Log;

public class ServiceInitializer {

    public static void init(Application application) {
        Log.d("ServiceInitializer", "init");
    }
}

// Stand-in for the splash SDK's own protocol dialog (app.audio.sdk.util, not served): the app's PrivacyDialog
// already asked for consent, so the stand-in shows nothing and only logs.
package app.audio.sdk.util;

import android.app.Activity;
import android.util.Log;

public class ProtocolHelper {

    public static void showDialog(Activity activity, String url) {
        Log.d("ProtocolHelper", "showDialog " + url);
    }
}

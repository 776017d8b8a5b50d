/*
 * Static shortcuts that pass network availability and type queries to
 * NetworkState.getInstance(context).
 */
package app.audio.util;

import android.content.Context;

public class NetworkHelper {
    public static boolean isAvailable(Context context) {
        return NetworkState.getInstance(context).isAvailable();
    }

    public static String getNetworkType(Context context) {
        return NetworkState.getInstance(context).getNetworkType();
    }
}

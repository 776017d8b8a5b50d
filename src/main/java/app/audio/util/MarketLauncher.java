/*
 * Decides from the app channel whether a store can be opened, and opens one. When the ROM has a
 * vendor store, it is started through an explicit package. Otherwise a URI built from the package
 * name is used, and an error is reported if no activity handles it.
 */
package app.audio.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 商店拉起
 *
 */
public class MarketLauncher {

    public static boolean isSpecialChannel() {
        String channel = AppManager.getInstance().channel;
        // True when the channel matches any of six decoded constants; a channel that matches none
        // yields false.
        return TextUtils.equals(channel, StringDecoder.decode(""))
                || TextUtils.equals(channel, StringDecoder.decode(""))
                || TextUtils.equals(channel, StringDecoder.decode(""))
                || TextUtils.equals(channel, StringDecoder.decode(""))
                || TextUtils.equals(channel, StringDecoder.decode(""))
                || TextUtils.equals(channel, StringDecoder.decode(""));
    }

    /* 可拉起商店评分 (same channels as isSpecialChannel) */
    public static boolean isAvailable() {
        return isSpecialChannel();
    }

    /**
     * open app market
     *
     * @param context context
     */
    public static void openMarket(Context context) {
        if (RomUtil.hasVendorStore()) {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setPackage(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), context.getPackageName());
            // NEW_TASK lets a non-activity context start the activity, which Android refuses
            // without this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This start is not wrapped in a try, so a missing handler throws
            // ActivityNotFoundException to the caller.
            context.startActivity(intent);
        } else {
            // The store URI is a decoded prefix followed by this app's package name.
            Uri uri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
            Intent intent = new Intent(StringDecoder.decode(""), uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // The failure is reported and then swallowed, so the caller gets no result showing
                // that no store opened.
                ErrorReporter.reportError(StringDecoder.decode(""), e.getMessage());
                e.printStackTrace();
            }
        }
    }
}

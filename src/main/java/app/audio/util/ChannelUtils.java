/*
 * Reads the channel string from AppManager's application, or from App.getInstance() while
 * AppManager holds none, so it also works early in start-up.
 */
package app.audio.util;

import android.content.Context;

import com.dl.uu.voice.change.R;

/** The app's distribution channel (string resource app_channel). */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    public static String getChannel() {
        Context context = AppManager.getInstance().application != null
                ? AppManager.getInstance().application : App.getInstance();
        return context.getString(R.string.app_channel);
    }
}

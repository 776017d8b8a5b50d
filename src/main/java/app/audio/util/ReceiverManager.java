/*
 * Singleton that owns one receiver for the broadcast sent when system dialogs close, which the
 * home key sends. When that broadcast fires while enabled, it releases the audio player.
 * register() adds the receiver once and release() stops playback and sets enabled. releaseAll()
 * also removes the receiver, so a later register() adds it again.
 */
package app.audio.util;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The app's home-key receiver: while enabled, leaving the app stops voice playback.
 * The float window turns it off so voices keep playing over other apps.
 */
public class ReceiverManager {

    private static final ReceiverManager INSTANCE = new ReceiverManager();
    private Application application;
    /**
     * Guards against registering twice and against unregistering a receiver that is not
     * registered.
     */
    private boolean registered;
    private boolean enabled = true;

    private final BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (enabled) {
                AudioPlayer.getInstance().release();
            }
        }
    };

    public static ReceiverManager getInstance() {
        return INSTANCE;
    }

    public void register(Application app) {
        if (registered) {
            return;
        }
        application = app;
        app.registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        registered = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The float window closed: stop its playback and set the receiver on or off. */
    public void release(boolean enabled) {
        AudioPlayer.getInstance().release();
        this.enabled = enabled;
    }

    /** The float window closed while the app is in the background: stop playback and drop the receiver. */
    public void releaseAll() {
        release(true);
        if (registered) {
            // application is set only by register(), and registered is true only after that, so it
            // is non-null here.
            application.unregisterReceiver(homeKeyReceiver);
            registered = false;
        }
    }
}

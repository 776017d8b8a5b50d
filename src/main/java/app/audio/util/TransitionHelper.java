/*
 * Sends a voice file to another app. shareFile wraps the path in a FileProvider content URI,
 * grants read access and opens the system chooser; share and startTransition only call it. start
 * hands the listener to AppShareLauncher instead.
 */
package app.audio.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a voice file with another app (ACTION_SEND through the system chooser).
 */
public class TransitionHelper {

    /** @param anchor the row the share started from */
    public static void shareFile(Activity activity, String path, View anchor) {
        // The authority must match a provider the app declares. getUriForFile throws
        // IllegalArgumentException for a file outside that provider's paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("audio/*");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, null));
    }

    public static void share(Activity activity, String path, View anchor) {
        shareFile(activity, path, anchor);
    }

    public static void startTransition(Activity activity, String path, View anchor) {
        shareFile(activity, path, anchor);
    }

    /** Sharing with no file: the voice is played for the other app (onShare) until this app is back (onStop). */
    public static void start(Activity activity, PageNavigator.ShareListener listener, View anchor) {
        // The listener is registered before onShare runs, so the return to this app is watched
        // from the start.
        AppShareLauncher.getInstance().watch(listener);
        listener.onShare();
    }
}

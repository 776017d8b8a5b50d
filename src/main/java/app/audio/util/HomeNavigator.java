/*
 * Starts MainActivity from the given activity, moving an existing instance to the front of its
 * task instead of stacking a new one.
 */
package app.audio.util;

import android.app.Activity;
import android.content.Intent;

import com.dl.uu.voice.ui.act.MainActivity;

/**
 * Brings the main page back to the front (after an ad on it closes)
 */
public class HomeNavigator {

    public static void navigate(Activity activity) {
        // A null or finishing activity cannot start anything, so the call is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}

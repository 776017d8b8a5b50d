/*
 * Shows an explanation dialog, with title, message and button texts from resources, and reports
 * the user's choice through Callback. The positive button calls onGranted(true) and the negative
 * button calls onDenied(false). The dialog itself grants nothing; what happens next is up to the
 * callback.
 */
package app.audio.common.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dl.uu.voice.change.R;

/**
 * Tells why the float window needs the microphone before the system permission prompt.
 */
public class FloatPermissionDialog {

    /**
     * In this dialog, onGranted always receives true and onDenied always receives false.
     */
    public interface Callback {
        void onGranted(boolean dialogShown);

        void onDenied(boolean permanentlyDenied);
    }

    public static void requestPermission(Context context, final Callback callback) {
        // Not cancelable, so back presses and outside touches do not close it, and the callback
        // fires only from a button press.
        new AlertDialog.Builder(context)
                .setTitle(R.string.float_permission_title)
                .setMessage(R.string.float_permission_message)
                .setCancelable(false)
                .setPositiveButton(R.string.float_permission_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onGranted(true);
                    }
                })
                .setNegativeButton(R.string.float_permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onDenied(false);
                    }
                })
                .show();
    }
}

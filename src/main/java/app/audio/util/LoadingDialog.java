/*
 * Shows one loading dialog at a time over a live activity. Each show() first dismisses the
 * previous dialog and then builds a fresh one; dismiss() closes whichever is current. The message
 * line is hidden when the message is null or empty.
 */
package app.audio.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dl.uu.voice.change.R;

/** The one loading dialog of the app: a spinner with an optional message over the current screen. */
public final class LoadingDialog {
    private static final LoadingDialog INSTANCE = new LoadingDialog();

    private Dialog dialog;

    public static LoadingDialog getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        show(activity, false, null);
    }

    public void show(Activity activity, String message) {
        show(activity, false, message);
    }

    public void show(Activity activity, boolean cancelable, String message) {
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }
        // Keeps only one dialog on screen, even when the old one belongs to another activity.
        dismiss();
        Dialog d = new Dialog(activity);
        // Must come before setContentView, or the window feature request fails.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.util_dialog_loading);
        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView text = d.findViewById(R.id.util_loading_tv);
        text.setText(message);
        text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        d.setCancelable(cancelable);
        // Touches outside never close it; the back key can, but only when cancelable is true.
        d.setCanceledOnTouchOutside(false);
        d.show();
        dialog = d;
    }

    public void dismiss() {
        Dialog d = dialog;
        // The field is cleared first, so repeated dismiss() calls do nothing.
        dialog = null;
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }
}

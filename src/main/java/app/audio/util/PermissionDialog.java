/*
 * Builds and shows a two-button tips dialog over a live activity and tells a Callback which button
 * was pressed. Null or empty texts leave the layout's default words in place. The short show()
 * overload relies on this by passing empty button texts, and it makes the dialog cancelable.
 */
package app.audio.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dl.uu.voice.change.R;

/**
 * Tips dialog with a title, a message and cancel / confirm buttons (layout dialog_layout_common_tips).
 * An empty text keeps the layout's own word.
 */
public class PermissionDialog extends Dialog {

    /**
     * Private, so dialogs are made only through show().
     */
    private PermissionDialog(Activity activity) {
        super(activity);
    }

    public static PermissionDialog show(Activity activity, String title, String message, Callback callback) {
        return show(activity, title, message, "", "", true, callback);
    }

    public static PermissionDialog show(Activity activity, String title, String message, String cancelText,
                                        String confirmText, boolean cancelable, Callback callback) {
        if (activity == null || activity.isFinishing()) {
            // Null means no dialog was shown, so callers must handle a null return.
            return null;
        }
        PermissionDialog dialog = new PermissionDialog(activity);
        dialog.setContentView(R.layout.dialog_layout_common_tips);
        if (dialog.getWindow() != null) {
            // The window background is made transparent so only the layout draws its frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.transparent)));
        }
        // A cancelable dialog also closes with the back key, which calls neither onCancel nor
        // onConfirm.
        dialog.setCancelable(cancelable);
        setText(dialog.findViewById(R.id.dialog_common_tips_title), title);
        setText(dialog.findViewById(R.id.dialog_common_tips_content), message);
        setText(dialog.findViewById(R.id.dialog_common_tips_left), cancelText);
        setText(dialog.findViewById(R.id.dialog_common_tips_right), confirmText);
        dialog.findViewById(R.id.dialog_common_tips_left).setOnClickListener(v -> {
            // The dialog closes before the callback runs.
            dialog.dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        });
        dialog.findViewById(R.id.dialog_common_tips_right).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        });
        dialog.show();
        return dialog;
    }

    private static void setText(View view, String text) {
        // The cast assumes each of the four views is a TextView.
        if (!TextUtils.isEmpty(text)) {
            ((TextView) view).setText(text);
        }
    }

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    /** HomeFragment's name for the callback */
    public interface Listener extends Callback {
    }
}

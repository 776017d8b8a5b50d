/*
 * Builds and shows the ad-offer dialog in one call to create, and takes the confirm action later
 * through setCallback. Close only dismisses; confirm dismisses first and then runs the callback.
 */
package app.audio.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dl.uu.voice.change.R;

/**
 * "Watch an ad to use this feature" dialog: the feature's picture, a tip, confirm and close
 * (layout dialog_vip_free_for_ad)
 */
public class DialogBuilder extends Dialog {
    private DialogCallback callback;

    /**
     * Private, so create is the only way to build one with its content set.
     */
    private DialogBuilder(Activity activity) {
        super(activity);
    }

    public static DialogBuilder create(Activity activity, int imageRes, String tips) {
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setContentView(R.layout.dialog_vip_free_for_ad);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.transparent)));
        ((ImageView) dialog.findViewById(R.id.dialog_vip_free_for_ad_iv)).setImageResource(imageRes);
        ((TextView) dialog.findViewById(R.id.dialog_vip_free_for_ad_tips)).setText(tips);
        dialog.findViewById(R.id.dialog_vip_free_for_ad_close).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.dialog_vip_free_for_ad_sure).setOnClickListener(v -> {
            dialog.dismiss();
            dialog.callback.onConfirm();
        });
        // The dialog is already showing when create returns, so setCallback has to be called
        // before the user can tap confirm.
        dialog.show();
        return dialog;
    }

    public DialogBuilder setCallback(DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface DialogCallback {
        void onConfirm();
    }
}

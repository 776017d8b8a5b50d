/*
 * A tips dialog that inflates its layout in the constructor and gives the window a transparent
 * background. The confirm and not-remind buttons report isRemind to the optional listener and then
 * close the dialog; a third button opens a web page. The not-remind button also records the choice
 * through UserSession. showDialog builds and shows the dialog in one step and returns the
 * instance, so callers can change isRemind or the listener.
 */
package app.audio.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dl.uu.voice.change.R;
import com.dl.uu.voice.common.ui.act.WebViewActivity;

public class ShareVoiceTipsDialog extends Dialog {


    public ShareVoiceTipsListener listener;
    /**
     * Passed to both listener callbacks. Nothing in this class changes it from true.
     */
    public boolean isRemind = true;


    public ShareVoiceTipsDialog(@NonNull Context context, ShareVoiceTipsListener listener) {
        super(context);
        this.listener = listener;
        initView(context);
    }

    public static ShareVoiceTipsDialog showDialog(Context context, ShareVoiceTipsListener listener) {
        ShareVoiceTipsDialog shareVoiceTipsDialog = new ShareVoiceTipsDialog(context, listener);
        shareVoiceTipsDialog.show();
        return shareVoiceTipsDialog;
    }

    public final void initView(Context context) {
        // Inflated with no parent, so the root view's XML layout params are not applied by the
        // inflater.
        View view = LayoutInflater.from(context).inflate(R.layout.voice_dialog_layout_share_voice_tips, null);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        }
        view.findViewById(R.id.voice_share_voice_tips_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(isRemind);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.voice_share_voice_tips_not_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNotRemind(isRemind);
                }
                // Runs whether or not a listener is set, after the callback, so the never-remind
                // choice is always saved.
                UserSession.setNeverRemind();

                dismiss();
            }
        });
        view.findViewById(R.id.voice_share_voice_tips_apply_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button does not dismiss the dialog, so it stays open behind the opened
                // page.
                WebViewActivity.start(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
            }
        });
        setContentView(view);
    }

    public interface ShareVoiceTipsListener {

        void onConfirm(boolean isRemind);

        void onNotRemind(boolean isRemind);
    }
}

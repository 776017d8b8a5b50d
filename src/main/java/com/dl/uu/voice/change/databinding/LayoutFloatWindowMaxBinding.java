/*
 * Binds the expanded floating-window layout by looking up twelve child views by id under a
 * LinearLayout root and refusing to build when any is absent. bind checks each id in the fixed
 * order written and throws a NullPointerException at the first miss. Only then does it pass the
 * root and all twelve views to the constructor. The constructor keeps the root and the
 * voice_float_max_root LinearLayout in final fields, reached through getRoot and maxRoot.
 */
package com.dl.uu.voice.change.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dl.uu.voice.change.R;

import app.audio.util.StringDecoder;

public final class LayoutFloatWindowMaxBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * findViewById also matches the root itself, so this can be the same object as rootView if the
     * root carries the voice_float_max_root id.
     */
    @NonNull
    public final LinearLayout maxRoot;

    /**
     * Receives the root and the twelve views in the order bind finds them; of these, only rootView
     * and maxRoot are kept.
     */
    public LayoutFloatWindowMaxBinding(@NonNull LinearLayout rootView,
            @NonNull TextView floatWindowCountdown, @NonNull LinearLayout maxDelayLl,
            @NonNull TextView maxDelayTv, @NonNull Button enterAppBtn,
            @NonNull LinearLayout finishWindowLl, @NonNull LinearLayout mineCollectLl,
            @NonNull TextView mineCollectNumberTv, @NonNull LinearLayout mineVchangeLl,
            @NonNull LinearLayout mineVoiceLl, @NonNull TextView mineVoiceNumberTv,
            @NonNull LinearLayout packUpWindowBtn, @NonNull LinearLayout maxRoot) {
        this.rootView = rootView;
        this.maxRoot = maxRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a LinearLayout, because the final step casts it; any other type raises
     * ClassCastException only after every lookup has passed.
     */
    @NonNull
    public static LayoutFloatWindowMaxBinding bind(@NonNull View rootView) {
        String missingId;

        // float_window_countdown
        TextView floatWindowCountdown = rootView.findViewById(R.id.float_window_countdown);
        // A failed check throws before any later id is looked up, so only the first missing view
        // in this order is reported; the message joins two StringDecoder.decode results.
        if (floatWindowCountdown == null) {
            missingId = StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode("").concat(missingId));
        }
        // voice_float_max_delay_ll
        LinearLayout maxDelayLl = rootView.findViewById(R.id.voice_float_max_delay_ll);
        if (maxDelayLl == null) {
            missingId = StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode("").concat(missingId));
        }
        // voice_float_max_delay_tv
        TextView maxDelayTv = rootView.findViewById(R.id.voice_float_max_delay_tv);
        if (maxDelayTv == null) {
            missingId = StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode("").concat(missingId));
        }
        // voice_float_max_enter_app_btn
        Button enterAppBtn = rootView.findViewById(R.id.voice_float_max_enter_app_btn);
        // Declared as Button: if this id belongs to a view of another type, the assignment from
        // findViewById's generic result throws ClassCastException instead of yielding null.
        if (enterAppBtn == null) {
            missingId = StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode("").concat(missingId));
        }
        // voice_float_max_finish_window_ll
        LinearLayout finishWindowLl = rootView.findViewById(R.id.voice_float_max_finish_window_ll);
        if (finishWindowLl == null) {
            missingId = StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode("").concat(missingId));
        }
        // voice_float_max_mine_collect_ll
        LinearLayout mineCollectLl = rootView.findViewById(R.id.voice_float_max_mine_collect_ll);
        if (mineCollectLl == null) {
            missingId = StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode("").concat(missingId));
        }
        // voice_float_max_mine_collect_number_tv
        TextView mineCollectNumberTv = rootView.findViewById(R.id.voice_float_max_mine_collect_number_tv);
        if (mineCollectNumberTv == null) {
            missingId = StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode("").concat(missingId));
        }
        // voice_float_max_mine_vchange_ll
        LinearLayout mineVchangeLl = rootView.findViewById(R.id.voice_float_max_mine_vchange_ll);
        if (mineVchangeLl == null) {
            missingId = StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode("").concat(missingId));
        }
        // voice_float_max_mine_voice_ll
        LinearLayout mineVoiceLl = rootView.findViewById(R.id.voice_float_max_mine_voice_ll);
        if (mineVoiceLl == null) {
            missingId = StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode("").concat(missingId));
        }
        // voice_float_max_mine_voice_number_tv
        TextView mineVoiceNumberTv = rootView.findViewById(R.id.voice_float_max_mine_voice_number_tv);
        if (mineVoiceNumberTv == null) {
            missingId = StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode("").concat(missingId));
        }
        // voice_float_max_pack_up_window_btn
        LinearLayout packUpWindowBtn = rootView.findViewById(R.id.voice_float_max_pack_up_window_btn);
        if (packUpWindowBtn == null) {
            missingId = StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode("").concat(missingId));
        }
        // voice_float_max_root
        LinearLayout maxRoot = rootView.findViewById(R.id.voice_float_max_root);
        // Checked last, so a layout that lacks this id and an earlier one reports the earlier one.
        if (maxRoot == null) {
            missingId = StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode("").concat(missingId));
        }
        // The arguments must follow the constructor's parameter order; many share a type
        // (LinearLayout or TextView), so swapping two of them would still compile.
        return new LayoutFloatWindowMaxBinding((LinearLayout) rootView, floatWindowCountdown,
                maxDelayLl, maxDelayTv, enterAppBtn, finishWindowLl, mineCollectLl,
                mineCollectNumberTv, mineVchangeLl, mineVoiceLl, mineVoiceNumberTv,
                packUpWindowBtn, maxRoot);
    }
}

/*
 * Binds a floating voice-change window whose root is a RelativeLayout. The static bind method
 * looks up seven child views by id in a fixed nested order, including a LongClickButton, and the
 * first one not found ends the search with a NullPointerException. On success, the binding keeps
 * the root and the view found under voice_float_max_voice_change, which getRoot and the
 * voiceChange field expose.
 */
package com.dl.uu.voice.change.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dl.uu.voice.change.R;
import com.dl.uu.voice.ui.view.LongClickButton;

import app.audio.util.StringDecoder;

public final class VoiceViewFloatWindowChangeVoiceBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    /**
     * Filled from the maxVoiceChange argument, which bind takes from the
     * voice_float_max_voice_change lookup.
     */
    @NonNull
    public final RelativeLayout voiceChange;

    /**
     * Writes rootView to root and maxVoiceChange to voiceChange, and performs no null checks of
     * its own, so it relies on bind or another caller to pass found views.
     */
    public VoiceViewFloatWindowChangeVoiceBinding(@NonNull RelativeLayout rootView,
                                              @NonNull RelativeLayout countDownRootBg,
                                              @NonNull RelativeLayout maxDelayBack, @NonNull LinearLayout packUpWindowBtnVoiceChange, @NonNull RelativeLayout maxVoiceChange,
                                              @NonNull TextView longClickTv, @NonNull LongClickButton longClickRoot,
                                              @NonNull TextView recordTvTime) {
        this.root = rootView;
        this.voiceChange = maxVoiceChange;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * The caller must pass a RelativeLayout root, because the success path casts it. A different
     * root type that contains all seven ids throws ClassCastException instead.
     */
    @NonNull
    public static VoiceViewFloatWindowChangeVoiceBinding bind(@NonNull View rootView) {
        // Always assigned by exactly one null branch before the throw is reached, so the message
        // names the first missing view in lookup order.
        String missingId;
        // findViewById searches rootView and its subtree. Each following lookup runs only if this
        // and all earlier ones found a view.
        RelativeLayout countDownRootBg = rootView.findViewById(R.id.voice_float_count_down_root_bg);
        if (countDownRootBg == null) {
            missingId = StringDecoder.decode("");
        } else {
            RelativeLayout maxDelayBack = rootView.findViewById(R.id.voice_float_max_delay_back);
            if (maxDelayBack == null) {
                missingId = StringDecoder.decode("");
            } else {
                LinearLayout packUpWindowBtnVoiceChange = rootView.findViewById(R.id.voice_float_max_pack_up_window_btn_voice_change);
                if (packUpWindowBtnVoiceChange == null) {
                    missingId = StringDecoder.decode("");
                } else {
                    // Source of the voiceChange field, so a layout lacking this id can never
                    // produce a binding.
                    RelativeLayout maxVoiceChange = rootView.findViewById(R.id.voice_float_max_voice_change);
                    if (maxVoiceChange == null) {
                        missingId = StringDecoder.decode("");
                    } else {
                        TextView longClickTv = rootView.findViewById(R.id.voice_float_voice_chang_long_click_tv);
                        if(longClickTv == null){
                            missingId = StringDecoder.decode("");
                        } else {
                            // The lookup is typed as the custom LongClickButton, so the view under
                            // this id must be that class or a subclass, or the assignment fails at
                            // runtime.
                            LongClickButton longClickRoot = rootView.findViewById(R.id.voice_float_voice_change_long_click_root);
                            if(longClickRoot == null){
                                missingId = StringDecoder.decode("");
                            } else {
                                TextView recordTvTime = rootView.findViewById(R.id.voice_float_voice_record_tv_time);
                                if(recordTvTime == null){
                                    missingId = StringDecoder.decode("");
                                } else {
                                    // Reached only after all seven lookups succeed. Example: if
                                    // recordTvTime alone is missing, control stops one step short
                                    // of here and throws instead.
                                    return new VoiceViewFloatWindowChangeVoiceBinding((RelativeLayout) rootView,
                                            countDownRootBg, maxDelayBack, packUpWindowBtnVoiceChange, maxVoiceChange,
                                            longClickTv, longClickRoot, recordTvTime);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for every failed lookup. It concatenates a StringDecoder prefix with the
        // missing-id text selected above into the NullPointerException message.
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

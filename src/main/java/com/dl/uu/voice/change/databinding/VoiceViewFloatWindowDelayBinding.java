/*
 * Binds a floating delay window rooted at a RelativeLayout. The static bind method checks four ids
 * in a nested order and either builds the binding or throws a NullPointerException naming the
 * first missing view. The built object keeps the root and the LinearLayout found under
 * voice_float_max_delay, exposed as delay.
 */
package com.dl.uu.voice.change.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dl.uu.voice.change.R;

import app.audio.util.StringDecoder;

public final class VoiceViewFloatWindowDelayBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    /**
     * Taken from the maxDelay argument, which bind fills from the first lookup,
     * voice_float_max_delay.
     */
    @NonNull
    public final LinearLayout delay;

    public VoiceViewFloatWindowDelayBinding(@NonNull RelativeLayout rootView,
                                        @NonNull LinearLayout maxDelay,
                                        @NonNull RelativeLayout maxDelayBack,
                                        @NonNull RecyclerView maxDelayRl,
                                        @NonNull LinearLayout packUpWindowBtn) {
        this.root = rootView;
        this.delay = maxDelay;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * rootView must be a RelativeLayout for the cast on success. Lookups stop at the first null,
     * so if voice_float_max_delay is absent, the other three ids are never searched.
     */
    @NonNull
    public static VoiceViewFloatWindowDelayBinding bind(@NonNull View rootView) {
        // Set by exactly one null branch on every path to the throw, recording only the first
        // missing view.
        String missingId;
        LinearLayout maxDelay = rootView.findViewById(R.id.voice_float_max_delay);
        if (maxDelay == null) {
            missingId = StringDecoder.decode("");
        } else {
            RelativeLayout maxDelayBack = rootView.findViewById(R.id.voice_float_max_delay_back);
            if(maxDelayBack == null){
                missingId = StringDecoder.decode("");
            } else {
                RecyclerView maxDelayRl = rootView.findViewById(R.id.voice_float_max_delay_rl);
                if(maxDelayRl == null){
                    missingId = StringDecoder.decode("");
                } else {
                    LinearLayout packUpWindowBtn = rootView.findViewById(R.id.voice_float_max_pack_up_window_btn);
                    if(packUpWindowBtn == null){
                        missingId = StringDecoder.decode("");
                    } else {
                        // Runs only when all four views were found, and casts rootView to
                        // RelativeLayout for the root field.
                        return new VoiceViewFloatWindowDelayBinding((RelativeLayout) rootView,
                                maxDelay, maxDelayBack, maxDelayRl, packUpWindowBtn);
                    }
                }
            }
        }
        // Common exit for a failed lookup. A StringDecoder prefix plus the chosen missing-id text
        // becomes the exception message.
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}

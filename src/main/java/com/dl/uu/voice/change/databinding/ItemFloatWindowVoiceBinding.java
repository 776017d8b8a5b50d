/*
 * Binds the floating-window voice item: inflate expands R.layout.item_float_window_voice and
 * passes the root to bind, which finds the icon ImageView and the duration and voice TextViews by
 * id. bind throws a NullPointerException at the first id it cannot find, so a layout lacking any
 * of the three views yields no binding. The result holds the FrameLayout root and the three views
 * in final fields.
 */
package com.dl.uu.voice.change.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dl.uu.voice.change.R;

import app.audio.util.StringDecoder;

public final class ItemFloatWindowVoiceBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView imgIc;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvVoice;

    public ItemFloatWindowVoiceBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgIc,
            @NonNull TextView tvDuration, @NonNull TextView tvVoice) {
        this.rootView = rootView;
        this.imgIc = imgIc;
        this.tvDuration = tvDuration;
        this.tvVoice = tvVoice;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFloatWindowVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root can be added by hand below; with attachToParent
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_float_window_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFloatWindowVoiceBinding bind(@NonNull View rootView) {
        String missingId;

        // Each lookup is checked in order before the next; the exception message joins two
        // StringDecoder.decode results.
        ImageView imgIc = rootView.findViewById(R.id.img_ic);
        if (imgIc == null) {
            missingId = StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode("").concat(missingId));
        }
        TextView tvDuration = rootView.findViewById(R.id.tv_duration);
        if (tvDuration == null) {
            missingId = StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode("").concat(missingId));
        }
        TextView tvVoice = rootView.findViewById(R.id.tv_voice);
        if (tvVoice == null) {
            missingId = StringDecoder.decode("");
            throw new NullPointerException(StringDecoder.decode("").concat(missingId));
        }
        // The cast requires the root to be a FrameLayout; any other root type raises
        // ClassCastException here.
        return new ItemFloatWindowVoiceBinding((FrameLayout) rootView, imgIc, tvDuration, tvVoice);
    }
}

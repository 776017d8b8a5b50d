/*
 * Exposes the RelativeLayout held in the public root field as the binding root; getRoot returns
 * that field without checks.
 */
package com.dl.uu.voice.change.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VoiceItemLayoutVoiceBgAdjustBinding implements ViewBinding {
    @NonNull
    public RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}

/*
 * Exposes the FrameLayout stored in the public root field as this ViewBinding's root; getRoot
 * returns that field unchanged.
 */
package com.dl.uu.voice.change.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VoiceItemLayoutDriftBottleItemNativeAdBinding implements ViewBinding {
    @NonNull
    public FrameLayout root;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}

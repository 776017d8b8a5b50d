/*
 * Exposes a RelativeLayout as the view-binding root; getRoot returns the public rootView field as
 * currently assigned by outside code.
 */
package com.dl.uu.voice.change.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFloatVoicePrAdjustBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}

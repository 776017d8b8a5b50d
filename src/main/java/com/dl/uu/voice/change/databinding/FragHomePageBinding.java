/*
 * Exposes an UpDownSwipeRefreshLayout as the view-binding root, so getRoot returns that custom
 * type from the public rootView field without casting.
 */
package com.dl.uu.voice.change.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dl.uu.voice.ui.view.UpDownSwipeRefreshLayout;

public final class FragHomePageBinding implements ViewBinding {
    @NonNull
    public UpDownSwipeRefreshLayout rootView;

    @Override
    @NonNull
    public UpDownSwipeRefreshLayout getRoot() {
        return rootView;
    }
}

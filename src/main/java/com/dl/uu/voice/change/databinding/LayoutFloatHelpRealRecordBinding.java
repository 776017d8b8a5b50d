/*
 * Exposes a NestedScrollView as the view-binding root; getRoot returns the public rootView field,
 * so callers get the scroll container itself.
 */
package com.dl.uu.voice.change.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class LayoutFloatHelpRealRecordBinding implements ViewBinding {
    @NonNull
    public NestedScrollView rootView;

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}

/*
 * Exposes a LinearLayout as the root of a view binding; getRoot simply returns the public rootView
 * field, which has no bind method setting it here.
 */
package com.dl.uu.voice.change.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VoiceViewLayoutVoiceListTitleBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

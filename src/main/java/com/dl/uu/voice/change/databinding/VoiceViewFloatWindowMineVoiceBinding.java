/*
 * Binds the floating-window voice layout. bind requires six child views of the root, found by id
 * in a fixed order, and stops at the first one that is missing with a NullPointerException.
 * Otherwise it builds a binding that keeps only the root and the voice container for getRoot and
 * the public fields.
 */
package com.dl.uu.voice.change.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dl.uu.voice.change.R;

import app.audio.util.StringDecoder;

public final class VoiceViewFloatWindowMineVoiceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout mineVoice;

  /**
   * All six looked-up views arrive here, but only the root and the voice container are stored.
   */
  public VoiceViewFloatWindowMineVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout countDownRoot, @NonNull TextView countDownTv,
      @NonNull RelativeLayout maxDelayBack, @NonNull RelativeLayout maxMineVoice,
      @NonNull RecyclerView maxMineVoiceRl, @NonNull LinearLayout packUpWindowBtn) {
    this.root = rootView;
    this.mineVoice = maxMineVoice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static VoiceViewFloatWindowMineVoiceBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block and skips the later lookups, so reaching the throw
    // below means exactly one view was missing.
    missingId: {
      id = R.id.voice_float_count_down_root;
      RelativeLayout countDownRoot = rootView.findViewById(id);
      if (countDownRoot == null) {
        break missingId;
      }

      id = R.id.voice_float_count_down_tv;
      TextView countDownTv = rootView.findViewById(id);
      if (countDownTv == null) {
        break missingId;
      }

      id = R.id.voice_float_max_delay_back;
      RelativeLayout maxDelayBack = rootView.findViewById(id);
      if (maxDelayBack == null) {
        break missingId;
      }

      id = R.id.voice_float_max_mine_voice;
      RelativeLayout maxMineVoice = rootView.findViewById(id);
      if (maxMineVoice == null) {
        break missingId;
      }

      id = R.id.voice_float_max_mine_voice_rl;
      RecyclerView maxMineVoiceRl = rootView.findViewById(id);
      if (maxMineVoiceRl == null) {
        break missingId;
      }

      id = R.id.voice_float_mine_pack_up_window_btn;
      LinearLayout packUpWindowBtn = rootView.findViewById(id);
      if (packUpWindowBtn == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws a ClassCastException.
      return new VoiceViewFloatWindowMineVoiceBinding((RelativeLayout) rootView, countDownRoot,
          countDownTv, maxDelayBack, maxMineVoice, maxMineVoiceRl, packUpWindowBtn);
    }
    String missingId = StringDecoder.decode("");
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

/*
 * Binds the floating-window collection layout. bind looks up seven child views of the given root
 * by id, and only when every one is found does it build a binding that keeps the root and the
 * collection container. A missing view ends the lookup at once and leads to a
 * NullPointerException. getRoot returns the same root that bind received.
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

public final class VoiceViewFloatWindowMineCollectionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout mineCollect;

  /**
   * Receives every child view that bind found, but stores only the root and the collection
   * container in fields; the other arguments are not kept.
   */
  public VoiceViewFloatWindowMineCollectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout countDownRoot, @NonNull RelativeLayout countDownRootBg,
      @NonNull TextView countDownTv, @NonNull RelativeLayout maxDelayBack,
      @NonNull RecyclerView maxDelayRl, @NonNull RelativeLayout maxMineCollect,
      @NonNull LinearLayout packUpWindowBtn) {
    this.root = rootView;
    this.mineCollect = maxMineCollect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static VoiceViewFloatWindowMineCollectionBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after an early break it is the id of the view that
    // was not found.
    int id;
    // Each lookup leaves this labeled block on null, so views after the first missing one are
    // never searched, and the code after the block runs only on a miss.
    missingId: {
      id = R.id.voice_float_count_down_root;
      RelativeLayout countDownRoot = rootView.findViewById(id);
      if (countDownRoot == null) {
        break missingId;
      }

      id = R.id.voice_float_count_down_root_bg;
      RelativeLayout countDownRootBg = rootView.findViewById(id);
      if (countDownRootBg == null) {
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

      id = R.id.voice_float_max_delay_rl;
      RecyclerView maxDelayRl = rootView.findViewById(id);
      if (maxDelayRl == null) {
        break missingId;
      }

      id = R.id.voice_float_max_mine_collect;
      RelativeLayout maxMineCollect = rootView.findViewById(id);
      if (maxMineCollect == null) {
        break missingId;
      }

      id = R.id.voice_float_max_pack_up_window_btn;
      LinearLayout packUpWindowBtn = rootView.findViewById(id);
      if (packUpWindowBtn == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout itself; any other view type fails
      // here with a ClassCastException.
      return new VoiceViewFloatWindowMineCollectionBinding((RelativeLayout) rootView,
          countDownRoot, countDownRootBg, countDownTv, maxDelayBack, maxDelayRl, maxMineCollect,
          packUpWindowBtn);
    }
    String missingId = StringDecoder.decode("");
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}

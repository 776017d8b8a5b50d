/*
 * Shows a grid of share targets for a text passed in by the caller. The static start method puts
 * the text into the launch intent. initData reads the text back and closes the screen when it is
 * empty; otherwise it builds a VoiceShareListAdapter over the class-wide shareItems list and the
 * text. initView must have found the RecyclerView first, because initAdapter and updateListHeight
 * both use it. The list is laid out three per row and, when it is short, sized to fit its rows.
 */
package com.dl.uu.voice.ui.act;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.uu.voice.adapter.VoiceShareListAdapter;
import com.dl.uu.voice.bean.VoiceShareInfoBean;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.common.base.BaseActivity;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.ArrayList;
import java.util.List;

import app.audio.util.ActivityPresenter;
import app.audio.util.AppManager;
import app.audio.util.DensityUtils;
import app.audio.util.Logger;
import app.audio.util.PageModel;
import app.audio.common.util.StringLookup;

public class ShareActivity extends BaseActivity<ActivityPresenter> implements PageModel {
   /**
    * Shared by every instance and filled once, when the class loads. Each entry pairs two
    * looked-up strings with an icon.
    */
   public static List<BaseItemBean> shareItems = new ArrayList<>();
   public RecyclerView recyclerView;

   static {
      // The static block runs at class load, so the AppManager context must already be available
      // then, or the getDrawable calls fail.
      Context context = AppManager.getInstance().getContext();
      shareItems.add(new VoiceShareInfoBean(StringLookup.lookup(""), StringLookup.lookup(""), context.getDrawable(R.drawable.share_wx)));
      shareItems.add(new VoiceShareInfoBean(StringLookup.lookup(""), StringLookup.lookup(""), context.getDrawable(R.drawable.share_qq)));
      shareItems.add(new VoiceShareInfoBean(StringLookup.lookup(""), StringLookup.lookup(""), context.getDrawable(R.drawable.share_chiji)));
      shareItems.add(new VoiceShareInfoBean(StringLookup.lookup(""), StringLookup.lookup(""), context.getDrawable(R.drawable.share_wangzhe)));
      shareItems.add(new VoiceShareInfoBean(StringLookup.lookup(""), StringLookup.lookup(""), context.getDrawable(R.drawable.share_dnf)));
      shareItems.add(new VoiceShareInfoBean(StringLookup.lookup(""), StringLookup.lookup(""), context.getDrawable(R.drawable.share_douyin)));
      shareItems.add(new VoiceShareInfoBean(StringLookup.lookup(""), StringLookup.lookup(""), context.getDrawable(R.drawable.share_ks)));
      shareItems.add(new VoiceShareInfoBean(StringLookup.lookup(""), StringLookup.lookup(""), context.getDrawable(R.drawable.share_weibo)));
      shareItems.add(new VoiceShareInfoBean(StringLookup.lookup(""), StringLookup.lookup(""), context.getDrawable(R.drawable.share_momo)));
      shareItems.add(new VoiceShareInfoBean(StringLookup.lookup(""), StringLookup.lookup(""), context.getDrawable(R.drawable.share_tantan)));
      shareItems.add(new VoiceShareInfoBean(StringLookup.lookup(""), StringLookup.lookup(""), context.getDrawable(R.drawable.share_soul)));
   }

   /**
    * Set from the launching intent in initData and handed unchanged to the adapter.
    */
   public String shareText;

   public static void start(Context context, String shareText) {
      Intent intent = new Intent(context, ShareActivity.class);
      // NEW_TASK lets start be called with a non-Activity context, such as the application
      // context.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra(StringLookup.lookup(""), shareText);
      context.startActivity(intent);
   }

   @Override
   public int getLayoutId() {
      return R.layout.voice_activity_voice_share;
   }

   @Override
   public void initData() {
      super.initData();
      Intent intent = getIntent();
      // With no intent the method returns without finishing, so the list is left without an
      // adapter.
      if (intent == null) {
         return;
      }
      shareText = intent.getStringExtra(StringLookup.lookup(""));
      // Null and empty text are treated the same and close the screen before any list is built.
      if (TextUtils.isEmpty(shareText)) {
         finish();
         return;
      }
      prepareShare();
      initAdapter();
   }

   @Override
   public void initView() {
      super.initView();
      recyclerView = findViewById(R.id.voice_view_layout_share_rl);
      findViewById(R.id.voice_view_layout_share_cancel_tv).setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            finish();
         }
      });
   }

   public final void prepareShare() {

   }

   public final void initAdapter() {
      VoiceShareListAdapter adapter = new VoiceShareListAdapter(this, shareItems, shareText);
      // Three columns, matching the divisor used in updateListHeight.
      int spanCount = 3;
      GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setAdapter(adapter);
      // With the eleven static items this passes 11, which is above nine, so the height stays as
      // the layout defines it.
      updateListHeight(shareItems.size());
   }


   @Override
   public ActivityPresenter createPresenter() {
      return new ActivityPresenter(this);
   }

   // Hides an empty list; for up to nine items sizes it to fit its rows of three.
   public final void updateListHeight(int size) {
      if (size == 0) {
         recyclerView.setVisibility(View.GONE);
         return;
      }
      if (size > 9) {
         return;
      }
      // The cast assumes the RecyclerView sits in a LinearLayout; any other parent's params would
      // throw ClassCastException.
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
      long itemHeight = 98L;
      // Rounds up so a partial row still gets space. For example, 7 items give ceil(7/3.0) = 3
      // rows, so 3 × 98 = 294 dp, converted to pixels below.
      long rows = (long) Math.ceil(size / 3.0);
      Logger.log(StringLookup.lookup("") + rows);
      layoutParams.height = DensityUtils.dpToPx(this, rows * itemHeight);
      recyclerView.setLayoutParams(layoutParams);
   }
}

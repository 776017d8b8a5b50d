/*
 * Shows the detail screen for one voice category. It reads a serialized params object from the
 * launching intent and asks the presenter to load the category's items after a delay. Each list
 * the presenter delivers to showItems is rendered in a RecyclerView through a newly built adapter.
 * Access is decided from the accessibility check, the VIP flag on the voice info and server
 * config; the result is passed into the adapter and checked again before the multi-collection
 * screen opens. The favorite button goes through the presenter, which calls updateFavorite to swap
 * the icon and play a one-shot Lottie animation, and while the static VoiceListAdapter.showVipTag
 * flag is set, touches and the back key are swallowed.
 */
package com.dl.uu.voice.ui.act;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dl.uu.voice.adapter.VoiceListAdapter;
import com.dl.uu.voice.adapter.VoiceTypeDetailAdapter;
import com.dl.uu.voice.bean.VoiceTypeDetailParams;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.common.base.BaseActivity;
import com.dl.uu.voice.common.ui.act.WebViewActivity;
import com.dl.uu.voice.utils.ListItemDecoration;
import com.dl.uu.voice.utils.SmoothScrollLayoutManager;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.audio.util.KeyboardUtil;
import app.audio.util.Logger;
import app.audio.util.PaymentManager;
import app.audio.util.ServerConfigManager;
import app.audio.util.StatusBarUtils;
import app.audio.util.StringDecoder;
import app.audio.common.util.ToastUtil;
import app.audio.util.SingleClickListener;
import app.audio.util.DensityUtils;
import app.audio.util.VoiceAccessChecker;
import app.audio.util.VoiceFavoriteHelper;
import app.audio.common.util.VoiceReporter;
import app.audio.util.VoiceTypeDetailPresenter;
import app.audio.util.VoiceTypeDetailView;

public class VoiceTypeDetailActivity extends BaseActivity<VoiceTypeDetailPresenter> implements VoiceTypeDetailView, View.OnClickListener {

    /**
     * Intent extra key that start uses to store the params and initData uses to read them back, so
     * both sides always use the same key.
     */
    public static final String EXTRA_PARAMS = StringDecoder.decode("");

    public RecyclerView recyclerView;
    public TextView useText;
    public LinearLayout shareLayout;
    public LinearLayout multiCollectionLayout;

    /**
     * Last list delivered to showItems, kept so onActivityResult can rebuild the list and onClick
     * can pick items for the multi-collection screen; null until the first callback.
     */
    public List<BaseItemBean> items;
    /**
     * Whether the user may use this category's voices; set in showItems and set again by
     * checkCanUse.
     */
    public boolean canUse;
    /**
     * Rebuilt on every showItems call; the previous instance is released first, and onDestroy
     * releases the last one.
     */
    public VoiceTypeDetailAdapter adapter;
    public VoiceTypeDetailParams params;
    public TextView titleView;
    public TextView countText;
    public ImageView typeImage;
    public LinearLayout favoriteLayout;

    public ImageView favoriteImage;
    public LottieAnimationView favoriteAnimation;
    public RelativeLayout adContainer;
    public TextView favoriteText;
    public View vipGuideView;

    @Override
    public int getLayoutId() {
        return R.layout.voice_activity_layout_voice_type_detail;
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.voice_record_root_bg));
        Intent intent = getIntent();
        // With no intent the method returns before the presenter is asked for anything, so no
        // items are loaded.
        if (intent == null) {
            return;
        }
        params = (VoiceTypeDetailParams) intent.getSerializableExtra(EXTRA_PARAMS);
        // Every later step reads the voice info from params, so without them the activity closes.
        if (params == null) {
            finish();
            return;
        }
        // The detail load is posted to run 1500 ms later through the ad container's view, while
        // the status reload starts right away; the item load cannot begin before that delay.
        adContainer.postDelayed(() -> getPresenter().loadDetail(params), 1500L);
        getPresenter().reloadStatus();

        Glide.with(this)
                .load(params.getVoiceInfo().getVoiceTwoImage())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(typeImage);
        // Favorite state and count come from VoiceFavoriteHelper keyed by the category id, so the
        // button shows stored state before the presenter reports anything.
        int voiceTwoId = params.getVoiceInfo().getVoiceTwoId();
        boolean isFavorite = VoiceFavoriteHelper.isFavorite(voiceTwoId);
        favoriteText.setText(String.valueOf(VoiceFavoriteHelper.getFavoriteCount(voiceTwoId)));
        favoriteImage.setImageResource(isFavorite ? R.drawable.voice_vector_type_detail_favorite_light : R.drawable.voice_vector_type_detail_favorite_default);
        Logger.d(StringDecoder.decode("") + params);
        VoiceReporter.report(StringDecoder.decode(""));
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.voice_activity_voice_type_detail_info_rl);
        useText = findViewById(R.id.voice_activity_voice_type_detail_use_tv);
        shareLayout = findViewById(R.id.voice_activity_voice_type_detail_share_ll);
        favoriteLayout = findViewById(R.id.voice_activity_voice_type_detail_favorite_ll);
        multiCollectionLayout = findViewById(R.id.voice_activity_voice_type_detail_multi_collection_ll);
        titleView = findViewById(R.id.voice_activity_voice_type_detail_title_tv);
        countText = findViewById(R.id.voice_activity_voice_type_detail_count_tv);
        typeImage = findViewById(R.id.voice_activity_voice_type_detail_type_iv);
        favoriteText = findViewById(R.id.voice_activity_voice_type_detail_favorite_tv);
        favoriteImage = findViewById(R.id.voice_activity_voice_type_detail_favorite_iv);
        favoriteAnimation = findViewById(R.id.voice_activity_voice_type_detail_favorite_lv);
        adContainer = findViewById(R.id.voice_activity_voice_type_detail_info_ad_container);
        vipGuideView = findViewById(R.id.main_vip_guide_view);
        initToolbar(StringDecoder.decode(""), new SingleClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While VoiceListAdapter.showVipTag is true the method returns false without calling
        // super, so no view in the activity receives the event; onKeyDown blocks the back key
        // under the same flag.
        if (VoiceListAdapter.showVipTag) return false;
        KeyboardUtil.hideKeyboardOnTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void bindListeners() {
        useText.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        multiCollectionLayout.setOnClickListener(this);

    }

    /**
     * The guide banner is visible only when shouldShowVipDialog() is false; otherwise it is hidden
     * and its click listener cleared. Called from onResume, so it follows the config each time the
     * screen returns to the foreground.
     */
    public final void updateVipGuide() {
        if (vipGuideView == null) return;
        if (ServerConfigManager.shouldShowVipDialog()) {
            vipGuideView.setVisibility(View.GONE);
            vipGuideView.setOnClickListener(null);
            return;
        }
        vipGuideView.setVisibility(View.VISIBLE);
        vipGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentManager.Companion.dispatch(StringDecoder.decode(""));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(StringDecoder.decode("") + requestCode + StringDecoder.decode("") + resultCode);
        // 201 is the request code passed to VoiceMultiCollectionActivity.start in onClick; on
        // RESULT_OK the list is rebuilt from the stored items with a new adapter, which also
        // recomputes canUse.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            showItems(items);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.voice_activity_voice_type_detail_use_tv) {
            WebViewActivity.start(getApplicationContext(), StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (id == R.id.voice_activity_voice_type_detail_share_ll) {
            ToastUtil.show(StringDecoder.decode(""));
        } else if (id == R.id.voice_activity_voice_type_detail_favorite_ll) {
            getPresenter().toggleFavorite(params);
        } else if (id == R.id.voice_activity_voice_type_detail_multi_collection_ll) {
            // With no items loaded only a toast is shown; a non-empty list that is not an
            // ArrayList leads to no action at all.
            if (items != null && items.size() > 0) {
                if (items instanceof ArrayList) {
                    if (adapter != null) {
                        // Playback stops before the access check, so it also stops when the check
                        // fails and the payment flow opens instead.
                        adapter.stopPlayback();
                    }
                    // checkCanUse returns true when access is denied, having already shown the
                    // toast and started the payment flow.
                    boolean cantUse = checkCanUse();
                    if (cantUse) {
                        return;
                    }
                    // only items of type 1 are passed on to the multi-collection screen
                    ArrayList<BaseItemBean> newItems = new ArrayList<>();
                    for (BaseItemBean item : items) {
                        if (item.getItemType() == 1) {
                            newItems.add(item);
                        }
                    }
                    // The request code 201 lets onActivityResult recognise this screen's result.
                    VoiceMultiCollectionActivity.start(this, newItems, params, 201);
                }
            } else {
                ToastUtil.show(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only released when showItems ran at least once; otherwise adapter is still null.
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Only the key-down of the back key is consumed while the flag is set; other keys
                // and the key-up go to super.
                if (VoiceListAdapter.showVipTag) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVipGuide();
    }

    @Override
    public VoiceTypeDetailPresenter createPresenter() {
        return new VoiceTypeDetailPresenter(this);
    }


    @Override
    public void showItems(List<BaseItemBean> items) {
        this.items = items;
        // items must be non-null here, since its size fills the count text.
        countText.setText(String.format(StringDecoder.decode(""), items.size()));
        titleView.setText(params.getVoiceInfo().getVoiceTwoName());
        HashMap<String, Integer> itemSpaceValue = new HashMap<>();
        // One spacing entry of 12 dp converted to pixels for the current screen density, read by
        // ListItemDecoration.
        itemSpaceValue.put(StringDecoder.decode(""), DensityUtils.dpToPx(this, 12.0F));
        // Access is granted if the id passes VoiceAccessChecker, or the VIP flag is 0, or the
        // package is free. Example: VIP flag 1, not accessible, package not free gives false.
        canUse = VoiceAccessChecker.isAccessible(params.getVoiceInfo().getVoiceTwoId()) || params.getVoiceInfo().getVoiceTwoIsVip() == 0 || ServerConfigManager.isPackageFree();
        // For VIP type 1 access is further denied whenever shouldShowSplashAd() is false, whatever
        // the checks above gave; checkCanUse applies only the first three checks.
        if (params.getVoiceVipType() == 1) {
            if (!ServerConfigManager.shouldShowSplashAd()) {
                canUse = false;
            }
        }

        // The old adapter is released before being replaced, since each call builds a new one.
        if (adapter != null) {
            adapter.release();
        }
        adapter = new VoiceTypeDetailAdapter(this, canUse, items, params);
        SmoothScrollLayoutManager lm = new SmoothScrollLayoutManager(getActivity());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        RecyclerView.ItemDecoration itemDecoration = new ListItemDecoration(itemSpaceValue);
        // showItems runs again after multi-collect: add the spacing only once
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(-1);
        try {
            // Change animations are turned off so item updates rebind in place; the cast sits in a
            // try because an animator that is not a SimpleItemAnimator would throw
            // ClassCastException, which is only logged.
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
                simpleItemAnimator.setSupportsChangeAnimations(false);
            }
        } catch (Exception e) {
            Logger.e(VoiceTypeDetailActivity.class.getCanonicalName() + StringDecoder.decode("") + e.getMessage());
        }
    }

    @Override
    public void updateFavorite(int totalCount, boolean isFavorite) {
        // Called by the presenter after a toggle with the new total and state.
        favoriteText.setText(String.valueOf(totalCount));
        if (isFavorite) {
            // While the animation plays, the static icon is hidden and its end listener shows the
            // icon again; un-favoriting cancels any running animation and shows the default icon
            // at once.
            favoriteImage.setVisibility(View.INVISIBLE);
            favoriteImage.setImageResource(R.drawable.voice_vector_type_detail_favorite_light);
            favoriteAnimation.setVisibility(View.VISIBLE);
            startFavoriteAnimation();
        } else {
            favoriteImage.setImageResource(R.drawable.voice_vector_type_detail_favorite_default);
            favoriteAnimation.cancelAnimation();
            favoriteAnimation.setVisibility(View.INVISIBLE);
            favoriteImage.setVisibility(View.VISIBLE);
        }
    }

    public static void start(Context context, VoiceTypeDetailParams params) {

        // Does nothing when PaymentManager reports it is not initialised. FLAG_ACTIVITY_NEW_TASK
        // is set because Android requires it when the context is not an Activity.
        if (!PaymentManager.Companion.ensureInitialized()) return;
        Intent intent = new Intent(context, VoiceTypeDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PARAMS, params);
        context.startActivity(intent);
    }

    public final void startFavoriteAnimation() {
        // an animation that can't be loaded shows the plain icon again (Lottie's default would throw)
        favoriteAnimation.setFailureListener(t -> {
            favoriteImage.setVisibility(View.VISIBLE);
            favoriteAnimation.setVisibility(View.INVISIBLE);
        });
        favoriteAnimation.setAnimation(StringDecoder.decode(""));
        // Old listeners are cleared first so repeated toggles do not stack end listeners on the
        // same view.
        favoriteAnimation.removeAllAnimatorListeners();
        favoriteAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                favoriteImage.setVisibility(View.VISIBLE);
                favoriteAnimation.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
                // With a repeat count of 0 this should not fire; if it does, the animation is
                // cancelled.
                favoriteAnimation.cancelAnimation();
            }
        });
        // Plays once; onAnimationEnd then swaps back to the static icon.
        favoriteAnimation.setRepeatCount(0);
        favoriteAnimation.playAnimation();
    }

    /**
     * Returns the inverse of canUse, so true means denied, after showing a toast and launching the
     * payment flow. It updates the field, but an existing adapter keeps the value it was built
     * with.
     */
    public final boolean checkCanUse() {
        canUse = VoiceAccessChecker.isAccessible(params.getVoiceInfo().getVoiceTwoId()) || params.getVoiceInfo().getVoiceTwoIsVip() == 0 || ServerConfigManager.isPackageFree();
        if (!canUse) {
            ToastUtil.show(StringDecoder.decode(""));
            PaymentManager.Companion.launchFlow(this, StringDecoder.decode(""));
        }
        return !canUse;
    }
}

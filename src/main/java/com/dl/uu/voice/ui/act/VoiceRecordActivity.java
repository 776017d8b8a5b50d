/*
 * Records a voice clip, with VoiceRecordPresenter holding the recording state and calling back
 * into showRecording, showPaused, showIdle, showControls and setTime to redraw the controls.
 * Depending on ModeManager, the user either taps one control to start and pause and then saves or
 * restarts with the two buttons that showControls reveals, or holds a LongClickButton that records
 * while pressed and saves or discards on release. The Lottie ripple is touched only when
 * ChannelHelper enables animation. A wake lock is switched on while the views are bound and off
 * again in onDestroy.
 */
package com.dl.uu.voice.ui.act;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.common.base.BaseActivity;
import com.dl.uu.voice.ui.view.LongClickButton;

import app.audio.util.AccessTokenManager;
import app.audio.util.AppLog;
import app.audio.util.AudioPlayer;
import app.audio.util.PermissionLauncher;
import app.audio.util.ChannelHelper;
import app.audio.util.ModeManager;
import app.audio.util.PageTracker;
import app.audio.util.PermissionUtil;
import app.audio.util.ServerConfigManager;
import app.audio.util.SplashLauncher;
import app.audio.util.StatusBarUtils;
import app.audio.util.StringLookup;
import app.audio.util.ToastUtil;
import app.audio.util.SingleClickListener;
import app.audio.util.VipStateHolder;
import app.audio.util.VoiceRecordPresenter;
import app.audio.util.VoiceRecordView;
import app.audio.util.WakeLockManager;

/**
 * 语音录制页面
 */
public class VoiceRecordActivity extends BaseActivity<VoiceRecordPresenter> implements VoiceRecordView, View.OnClickListener {

    /**
     * Optional text passed by start; when it is empty, leaving through the toolbar may open
     * MainActivity first.
     */
    public static final String EXTRA_TEXT = StringLookup.lookup("");

    public LottieAnimationView lottieView;

    public RelativeLayout controlLayout;

    public TextView timeTv;

    public ImageView stateIv;

    public ImageView controlBg;

    public RelativeLayout refreshLayout;

    public RelativeLayout saveLayout;

    public LongClickButton longClickButton;

    public TextView longClickTv;

    public LinearLayout controlRoot;

    public String extraText;

    /**
     * Does nothing when VipStateHolder refuses the launch, and opens the VIP guide instead when
     * neither the splash-ad check nor the channel check passes; FLAG_ACTIVITY_NEW_TASK lets a
     * context that is not an Activity start the screen.
     */
    public static void start(Context context, String extraText) {
        if (!VipStateHolder.INSTANCE.canLaunch()) return;
        if (ServerConfigManager.shouldShowSplashAd() || ServerConfigManager.isChannelAllowed()) {
            Intent intent = new Intent(context, VoiceRecordActivity.class);
            intent.putExtra(EXTRA_TEXT, extraText);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else VoiceRecordVipGuideActivity.Companion.start(context);
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.voice_color_voice_list_detail_bg));

        Intent intent = getIntent();
        if (intent != null) extraText = intent.getStringExtra(EXTRA_TEXT);
        setupLottieAnimation();
        getPresenter().loadState();
        // Mode 1 shows only the hold-to-record button and any other mode shows only the tap
        // controls, so exactly one input path is visible.
        if (ModeManager.getMode() == 1) {
            longClickButton.setVisibility(View.VISIBLE);
            controlRoot.setVisibility(View.GONE);
        } else {
            longClickButton.setVisibility(View.GONE);
            controlRoot.setVisibility(View.VISIBLE);
        }
        trackPageShow();
    }

    @Override
    public void initView() {
        bindViews();
        // INVISIBLE rather than GONE keeps their space in the layout, so nothing shifts when
        // showControls reveals them.
        refreshLayout.setVisibility(View.INVISIBLE);
        saveLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void bindListeners() {
        controlLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        setLongClickListener();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Refresh throws the current take away with stopRecording(false) and starts a new one,
        // while save ends it with stopRecording(true); the ids differ, so at most one branch acts
        // per click.
        if (id == R.id.voice_activity_voice_record_control_rl) getPresenter().toggleRecording();
        if (id == R.id.voice_activity_voice_record_control_rl_refresh) {
            getPresenter().stopRecording(false);
            getPresenter().toggleRecording();
        } else if (id == R.id.voice_activity_voice_record_control_rl_save) {
            getPresenter().stopRecording(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.voice_activity_voice_record;
    }

    @Override
    public VoiceRecordPresenter createPresenter() {
        return new VoiceRecordPresenter(this);
    }

    @Override
    public void showRecording() {
        if (ChannelHelper.isAnimationEnabled()) {
            lottieView.playAnimation();
        }
        // Recording shows the pause background and icon, the same pair that showPaused sets.
        controlBg.setImageResource(R.drawable.voice_record_control_pause_bg);
        stateIv.setImageResource(R.drawable.voice_vector_voice_record_pause);
    }

    @Override
    public void showPaused() {
        if (ChannelHelper.isAnimationEnabled()) {
            // resumeAnimation continues from the frame where showControls paused the ripple
            // instead of starting over, and the refresh and save buttons hide again while
            // recording goes on.
            lottieView.resumeAnimation();
        }
        refreshLayout.setVisibility(View.INVISIBLE);
        saveLayout.setVisibility(View.INVISIBLE);
        controlBg.setImageResource(R.drawable.voice_record_control_pause_bg);
        stateIv.setImageResource(R.drawable.voice_vector_voice_record_pause);
    }

    @Override
    public void showIdle() {
        if (ChannelHelper.isAnimationEnabled()) {
            // Cancelling and rewinding to progress 0 leaves the ripple on its first frame for the
            // next take; the long-press button also gets its released background and text back.
            lottieView.cancelAnimation();
            lottieView.setProgress(0f);
        }
        controlBg.setImageResource(R.drawable.voice_record_control_start_bg);
        stateIv.setImageResource(R.drawable.voice_vector_voice_record_start);
        refreshLayout.setVisibility(View.INVISIBLE);
        saveLayout.setVisibility(View.INVISIBLE);
        longClickButton.setBackgroundResource(R.drawable.voice_shape_dialog_voice_drift_bottle_pick_result_reply);
        longClickTv.setText(StringLookup.lookup(""));
    }

    @Override
    public void setTime(String time) {
        timeTv.setText(time);
    }

    @Override
    public void showControls() {
        // Recording has stopped with a take on hand: the ripple freezes where it is, the start
        // icon returns, and refresh and save become visible.
        refreshLayout.setVisibility(View.VISIBLE);
        saveLayout.setVisibility(View.VISIBLE);
        if (ChannelHelper.isAnimationEnabled()) {
            lottieView.pauseAnimation();
        }
        controlBg.setImageResource(R.drawable.voice_record_control_start_bg);
        stateIv.setImageResource(R.drawable.voice_vector_voice_record_start);
    }

    /**
     * 绑定视图控件到成员变量
     */
    public final void bindViews() {
        // 大波纹动画
        lottieView = findViewById(R.id.voice_activity_voice_record_lottie_view);
        // 暂停布局
        controlLayout = findViewById(R.id.voice_activity_voice_record_control_rl);
        // 时间文本
        timeTv = findViewById(R.id.voice_activity_voice_record_tv_time);
        // 录制/暂停图标
        stateIv = findViewById(R.id.voice_activity_voice_record_control_iv_state);
        // 暂停背景
        controlBg = findViewById(R.id.voice_activity_voice_record_control_iv_bg);
        // 刷新按钮
        refreshLayout = findViewById(R.id.voice_activity_voice_record_control_rl_refresh);
        // 保存按钮
        saveLayout = findViewById(R.id.voice_activity_voice_record_control_rl_save);
        // 长按进行录制
        longClickButton = findViewById(R.id.voice_activity_voice_record_control_long_click_root);
        // 长按按钮文本
        longClickTv = findViewById(R.id.voice_activity_voice_record_control_long_click_tv);

        // Container of the tap controls, shown or hidden opposite longClickButton in initData.
        controlRoot = findViewById(R.id.voice_activity_voice_record_control_root);

        setupToolbar(StringLookup.lookup(""), new SingleClickListener() {
            @Override
            public void onClick(View v) {
                // The back action launches MainActivity with 1 only when the screen was opened
                // without extra text and MainActivity is not already running; the screen finishes
                // either way.
                if (TextUtils.isEmpty(extraText) && !MainActivity.Companion.isMainRunning()) {
                    MainActivity.Companion.start(getActivity(), 1);
                }
                finish();
            }
        });
        WakeLockManager.getInstance().setEnabled(true);
        // Clears whatever callback the shared AccessTokenManager held when this screen binds its
        // views.
        AccessTokenManager.getInstance().setCallback(null);
    }

    /**
     * 初始化Lottie动画视图
     */
    public final void setupLottieAnimation() {
        // Every Lottie call in this class sits behind this same check, so with animation disabled
        // the view is never configured or played.
        if (ChannelHelper.isAnimationEnabled()) {
            // an animation that can't be loaded is left out (Lottie's default would throw)
            lottieView.setFailureListener(t -> lottieView.setVisibility(View.INVISIBLE));
            lottieView.setAnimation(StringLookup.lookup(""));
            // Integer.MAX_VALUE repeats keep the ripple looping for as long as a recording could
            // last.
            lottieView.setRepeatCount(Integer.MAX_VALUE);
            lottieView.setImageAssetsFolder(StringLookup.lookup(""));

            lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    /**
     * Called from LongClickButton.canStart: true lets the hold begin and false refuses it. Any
     * AudioPlayer playback is released before anything else happens.
     */
    public final boolean startRecordWithPermission() {
        AppLog.log(StringLookup.lookup(""));
        AudioPlayer.getInstance().release();

        // When SplashLauncher opens an ad, the press is refused and nothing is recorded.
        if (SplashLauncher.tryOpenAd(this, 1)) {
            AppLog.log(StringLookup.lookup(""));
            return false;
        }

        // Without the permission, a request is made and the press is refused; onGranted does
        // nothing, so after granting the user has to press again, and a denial opens the
        // PermissionLauncher prompt.
        boolean hasPermission = ContextCompat.checkSelfPermission(this, StringLookup.lookup("")) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            PermissionUtil.request(getActivity(), new PermissionUtil.PermissionCallback() {
                @Override
                public void onGranted(boolean allGranted) {
                }

                @Override
                public void onDenied(boolean alwaysDenied) {
                    PermissionLauncher.show(VoiceRecordActivity.this, StringLookup.lookup(""),
                            StringLookup.lookup(""), null);
                }
            });
            return false;
        }
        AppLog.log(StringLookup.lookup(""));
        // The button takes its pressed look and text before the presenter starts, and onRelease
        // restores them.
        longClickTv.setText(StringLookup.lookup(""));
        longClickButton.setBackgroundResource(R.drawable.voice_shape_dialog_voice_drift_voice_long_click_reply);
        getPresenter().toggleRecording();
        return true;

    }

    public final void setLongClickListener() {
        longClickButton.setListener(new LongClickButton.LongClickListener() {
            @Override
            public boolean canStart() {
                return startRecordWithPermission();
            }

            @Override
            public void onRelease(boolean cancelled) {
                // Guards against a release that arrives after the button reference has been
                // cleared.
                if (longClickButton == null) {
                    return;
                }

                longClickButton.setBackgroundResource(R.drawable.voice_shape_dialog_voice_drift_bottle_pick_result_reply);
                longClickTv.setText(StringLookup.lookup(""));

                // A cancelled hold shows a toast and discards the take with stopRecording(false);
                // a normal release saves it with stopRecording(true) 200 ms later, posted on the
                // button so it runs on the main thread after this callback returns.
                if (cancelled) {
                    ToastUtil.show(StringLookup.lookup(""));
                    getPresenter().stopRecording(false);
                } else {
                    longClickButton.postDelayed(() -> getPresenter().stopRecording(true), 200);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lets go of the wake lock taken in bindViews
        WakeLockManager.getInstance().setEnabled(false);
        // Stops the looping ripple so it does not keep running after the screen is gone.
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The presenter receives every permission result, whatever its requestCode, after the
        // framework's own handling.
        getPresenter().handlePermissionResult(requestCode, permissions, grantResults);
    }

    public final void trackPageShow() {
        // Called once from initData, so each creation of the screen reports one page view.
        PageTracker.trackPage(StringLookup.lookup(""));
    }
}

/*
 * Binds a list of voice clips, ad slots and guide rows, and runs playback, favouriting and sharing
 * for each clip row. A row tap goes through ensureUnlocked and then togglePlay, which resets the
 * previously selected clip and calls downloadAndPlay. The download callback hands the cached file
 * to playDownloadedFile, which either starts the shared AudioPlayer with a one-second countdown
 * or, for share, opens a transition with the file. The shared state is selectedPosition, a single
 * countDownTimer, and each bean's clickState and remaining time; convert redraws rows from that
 * state.
 */
package com.dl.uu.voice.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.uu.voice.bean.VoiceTypeDetailItemBean;
import com.dl.uu.voice.bean.VoiceTypeDetailParams;
import com.dl.uu.voice.change.R;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.audio.util.AppManager;
import app.audio.util.AudioCache;
import app.audio.util.CollectManager;
import app.audio.util.DownloadListener;
import app.audio.util.DownloadManager;
import app.audio.util.DownloadTask;
import app.audio.util.LoadingDialog;
import app.audio.util.Logger;
import app.audio.util.PaymentManager;
import app.audio.util.PreferenceStore;
import app.audio.util.ServerConfigManager;
import app.audio.util.StringLookup;
import app.audio.util.ToastUtil;
import app.audio.util.TransitionHelper;
import app.audio.util.AudioPlayer;

/**
 * Holds the activity and params for the whole list; params supplies the voiceOneId that scopes
 * every favourite lookup and update.
 */
public class VoiceTypeDetailAdapter extends BaseMultiItemQuickAdapter<BaseItemBean, BaseViewHolder> {
    public Activity activity;
    public VoiceTypeDetailParams params;
    /**
     * 当前选中播放的position
     */
    public int selectedPosition = -1;
    /**
     * 是否解锁
     */
    public boolean unlocked;

    /**
     * One timer is shared by all rows; togglePlay cancels it before any new playback starts.
     */
    public CountDownTimer countDownTimer;

    static {
        // 触发 StringLookup 的类初始化
        StringLookup.get("");
    }

    public VoiceTypeDetailAdapter(Activity activity, boolean unlocked, List<BaseItemBean> list, VoiceTypeDetailParams params) {
        super(list);
        this.activity = activity;
        this.unlocked = unlocked;
        this.params = params;
        // These type numbers must match the values tested in convert against each bean's
        // getItemType.
        addItemType(1, R.layout.voice_item_layout_voice_type_detail);//语音条目
        addItemType(10, R.layout.voice_item_layout_drift_bottle_item_native_ad);//广告对象
        addItemType(20, R.layout.voice_item_layout_guide_item_container);//引导

    }


    /**
     * 释放播放器并取消倒计时
     */
    public void release() {
        // Stops the player singleton and the countdown, but leaves selectedPosition and bean
        // states as they are; stopPlayback resets those too.
        AudioPlayer.getInstance().release();
        cancelCountDown();
    }

    public final void cancelCountDown() {
        Logger.d(StringLookup.get(""));
        // Nulling after cancel makes repeated calls harmless and lets a null check mean no
        // countdown is running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void stopPlayback() {
        AudioPlayer.getInstance().release();
        // selectedPosition indexes getData directly, so it must still point at the same row; the
        // instanceof check skips ad and guide rows.
        if (selectedPosition != -1) {
            BaseItemBean baseItemBean = getData().get(selectedPosition);
            if (baseItemBean instanceof VoiceTypeDetailItemBean) {
                VoiceTypeDetailItemBean itemBean = (VoiceTypeDetailItemBean) baseItemBean;
                itemBean.setRemainTime(0);
                itemBean.setClickState(1);
                cancelCountDown();
            }
        }
        // Resetting to -1 and redrawing every row clears the pause icon and remaining time from
        // whichever row was playing.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseItemBean bean) {
        if (bean.getItemType() == 1) {
            VoiceTypeDetailItemBean itemBean = (VoiceTypeDetailItemBean) bean;
            // The favourite flag is read fresh from CollectManager on each bind, so the icon
            // reflects stored state rather than the bean.
            boolean isCollected = CollectManager.isCollected(params.getVoiceOneId(), itemBean.getId());
            // bindItemView must run before bindClickListeners, because both set the root click
            // listener and the later one wins.
            bindItemView(holder, itemBean, isCollected);
            bindClickListeners(holder, itemBean);
        } else if (bean.getItemType() == 10) {
            // Ad slots are only collapsed; nothing is loaded into them.
            hideNativeAd(holder);
        } else if (bean.getItemType() == 20) {
            Logger.i(StringLookup.get("") + holder.getLayoutPosition());
        }
    }

    public final void hideNativeAd(BaseViewHolder helper) {
        RelativeLayout container = helper.getView(R.id.voice_item_drift_item_native_ad_container);
        container.setVisibility(View.GONE);
    }

    /**
     * 检查是否未解锁，未解锁时返回 true，并在需要时给出提示。
     */
    public final boolean ensureUnlocked() {
        // Returns true while locked, so callers return early; the toast and payment flow appear
        // only when shouldShowSplashAd is false, otherwise the click is blocked silently.
        if (!unlocked && !ServerConfigManager.shouldShowSplashAd()) {
            ToastUtil.show(StringLookup.get(""));
            PaymentManager.Companion.launchFlow(activity, StringLookup.get(""));
        }
        return !unlocked;
    }

    /**
     * 绑定收藏、编辑、分享和播放点击事件。
     */
    public final void bindClickListeners(BaseViewHolder helper, VoiceTypeDetailItemBean itemBean) {
        ImageView ivCollectionIcon = helper.getView(R.id.voice_item_voice_type_detail_collection_iv);
        ivCollectionIcon.setOnClickListener(view -> {
            if (ensureUnlocked()) return;
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put(StringLookup.get(""), itemBean.getVoiceTwoId());
            eventParams.put(StringLookup.get(""), itemBean.getId());
            // toggleCollect flips the stored favourite state and plays the matching icon change.
            toggleCollect(helper, ivCollectionIcon, itemBean);
        });

        View tvEdit = helper.getView(R.id.voice_item_voice_type_detail_edit_tv);
        tvEdit.setOnClickListener(view -> {
            ToastUtil.show(StringLookup.get(""));
        });

        View tvShare = helper.getView(R.id.voice_item_voice_type_detail_share_tv);
        tvShare.setOnClickListener(view -> {
            // Share shows a cancelable loading dialog and stops any playback so no timer or player
            // keeps running. It then downloads with isShareAction true, which routes the file to
            // the transition instead of the player.
            if (ensureUnlocked()) return;
            LoadingDialog.getInstance().show(activity, true, StringLookup.get(""));
            stopPlayback();
            downloadAndPlay(helper, itemBean.getUrl(), itemBean, true);
        });

        LinearLayout scRoot = helper.getView(R.id.voice_item_voice_type_detail_root);
        scRoot.setOnClickListener(view -> {
            if (ensureUnlocked()) return;
            togglePlay(helper, itemBean);
        });
    }

    /**
     * 绑定列表项的展示数据。
     */
    public final void bindItemView(BaseViewHolder helper, VoiceTypeDetailItemBean itemBean, boolean isCollected) {
        helper.setText(R.id.voice_item_voice_type_detail_desc_tv, itemBean.getName());

        // Positions 0, 1 and 2 show 1, 2 and 3; position 3 is reduced to 2 and also shows 3;
        // position 4 shows 4.
        int adapterPosition = helper.getAdapterPosition();
        if (adapterPosition > 2) {
            adapterPosition--;
        }
        int serialNum = adapterPosition + 1;
        String sn = String.valueOf(serialNum);
        // Adjusted positions 0 to 8 (serials 1 to 9) get a looked-up prefix before the number;
        // higher serials are shown as is.
        if (adapterPosition < 9) {
            sn = StringLookup.get("") + serialNum;
        }
        TextView tvCount = helper.getView(R.id.voice_item_voice_type_detail_count_tv);
        tvCount.setText(sn);

        ImageView ivPlayIcon = helper.getView(R.id.voice_item_voice_type_detail_play_iv);
        int clickState = itemBean.getClickState();
        // clickState 2 means playing and shows the pause icon, and 1 means idle and shows the
        // start icon; other values leave the icon unchanged.
        if (clickState == 2) {
            ivPlayIcon.setImageResource(R.drawable.voice_voice_record_pause);
        } else if (clickState == 1) {
            ivPlayIcon.setImageResource(R.drawable.voice_voice_type_detail_start);
        }

        ImageView ivCollectionIcon = helper.getView(R.id.voice_item_voice_type_detail_collection_iv);
        ivCollectionIcon.setImageResource(
                isCollected ? R.drawable.voice_type_detail_item_collection_filled
                        : R.drawable.voice_type_detail_item_collection);

        // Idle rows show the full duration; a playing row shows remainTime, which the countdown
        // lowers each second.
        if (itemBean.getClickState() == 1) {
            helper.setText(R.id.voice_item_voice_type_detail_time_tv,
                    formatDuration(itemBean.getDuration()));
        } else {
            helper.setText(R.id.voice_item_voice_type_detail_time_tv,
                    formatDuration(itemBean.getRemainTime()));
        }

        ImageView ivUnlockIcon = helper.getView(R.id.voice_item_voice_type_detail_unlock_icon);
        LinearLayout scRoot = helper.getView(R.id.voice_item_voice_type_detail_root);

        if (unlocked) {
            tvCount.setVisibility(View.VISIBLE);
            ivUnlockIcon.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.GONE);
            ivUnlockIcon.setVisibility(View.VISIBLE);
        }
        ivUnlockIcon.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        // This listener only checks unlocking; convert calls bindClickListeners afterwards, which
        // replaces it with the one that also plays.
        scRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ensureUnlocked();
            }
        });
    }

    public final void toggleCollect(BaseViewHolder helper, ImageView normalIcon, VoiceTypeDetailItemBean itemBean) {
        // The new state is the negation of what CollectManager stores now, so two taps return to
        // the starting state.
        boolean newCollected = !CollectManager.isCollected(params.getVoiceOneId(), itemBean.getId());
        CollectManager.setCollected(params.getVoiceOneId(), itemBean, newCollected);

        LottieAnimationView lottieIcon = helper.getView(R.id.voice_item_voice_type_detail_collection_lv);
        // When newly collected, the plain icon hides behind the Lottie view until the animation
        // ends; when uncollected, any running animation is cancelled and the plain icon shows at
        // once.
        if (newCollected) {
            normalIcon.setVisibility(View.INVISIBLE);
            lottieIcon.setVisibility(View.VISIBLE);
            playCollectAnimation(lottieIcon, normalIcon);
        } else {
            lottieIcon.cancelAnimation();
            lottieIcon.setVisibility(View.INVISIBLE);
            normalIcon.setVisibility(View.VISIBLE);
        }

        normalIcon.setImageResource(
                newCollected ? R.drawable.voice_type_detail_item_collection_filled
                        : R.drawable.voice_type_detail_item_collection);
        ToastUtil.show(StringLookup.get(newCollected ? "" : ""));
    }

    public final void playCollectAnimation(LottieAnimationView lottieIcon, ImageView normalIcon) {
        // an animation that can't be loaded shows the plain icon again (Lottie's default would throw)
        lottieIcon.setFailureListener(t -> {
            normalIcon.setVisibility(View.VISIBLE);
            lottieIcon.setVisibility(View.INVISIBLE);
        });
        lottieIcon.setAnimation(StringLookup.get(""));
        // Clearing old listeners keeps repeated taps on a recycled row from stacking end handlers.
        lottieIcon.removeAllAnimatorListeners();
        lottieIcon.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // At the end, the plain icon, already switched to the filled drawable by
                // toggleCollect, replaces the animation view.
                normalIcon.setVisibility(View.VISIBLE);
                lottieIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                lottieIcon.cancelAnimation();
            }
        });
        // A repeat count of 0 plays once, so onAnimationEnd restores the icon after a single run.
        lottieIcon.setRepeatCount(0);
        lottieIcon.playAnimation();
    }

    public final void togglePlay(BaseViewHolder helper, VoiceTypeDetailItemBean bean) {
        // Any playing audio and its countdown stop first, whether this tap starts or stops
        // playback.
        AudioPlayer.getInstance().release();
        ImageView ivPlayIcon = helper.getView(R.id.voice_item_voice_type_detail_play_iv);
        cancelCountDown();

        // The previously selected row goes back to idle before this tap decides what to do.
        if (selectedPosition != -1) {
            BaseItemBean baseItemBean = getData().get(selectedPosition);
            if (baseItemBean instanceof VoiceTypeDetailItemBean) {
                VoiceTypeDetailItemBean itemBean = (VoiceTypeDetailItemBean) baseItemBean;
                itemBean.setClickState(1);
                Logger.d(StringLookup.get("") + bean + StringLookup.get("") + itemBean.getId());
            }
        }

        // Tapping the row that is already playing stops it and returns without starting a
        // download.
        if (selectedPosition == helper.getAdapterPosition()) {
            selectedPosition = -1;
            ivPlayIcon.setImageResource(R.drawable.voice_voice_type_detail_start);
            AudioPlayer.getInstance().release();
            bean.setClickState(1);
            // selectedPosition is -1 here: refresh the stopped row
            notifyItemChanged(helper.getAdapterPosition());
            return;
        }

        ivPlayIcon.setImageResource(R.drawable.voice_voice_record_pause);
        // The new row becomes selected before the download, and notifyDataSetChanged redraws the
        // old row with its start icon.
        selectedPosition = helper.getAdapterPosition();
        Logger.d(StringLookup.get("") + bean + StringLookup.get("") + helper.getAdapterPosition() + StringLookup.get("") + bean.getUrl());
        downloadAndPlay(helper, bean.getUrl(), bean, false);
        notifyDataSetChanged();
    }

    public final void downloadAndPlay(BaseViewHolder helper, String audioUrl,
                                 VoiceTypeDetailItemBean bean, boolean isShareAction) {
        int audioId = bean.getId();
        Logger.d(StringLookup.get("") + audioUrl + StringLookup.get("") + audioId);

        // A per-id boolean in preferences records whether this clip was downloaded before; the
        // loading dialog appears only the first time.
        boolean isFirstDownload = !PreferenceStore.open(StringLookup.get(""), AppManager.getInstance().getContext())
                .getBoolean(StringLookup.get("") + audioId, false);

        if (isFirstDownload) {
            LoadingDialog.getInstance().show(activity, StringLookup.get(""));
        }

        DownloadTask downloadTask = DownloadManager.getInstance().createTask(audioUrl);
        // Each clip id maps to a fixed file in the audio cache directory, built from a looked-up
        // prefix, the id and a looked-up suffix.
        downloadTask.setTargetFilePath(AudioCache.getCacheDir() + File.separator + StringLookup.get("") + audioId + StringLookup.get(""));
        downloadTask.setListener(new DownloadListener() {
            @Override
            public void onError(DownloadTask task, Throwable throwable) {
                // Failures show a toast and close the dialog; playback is not attempted.
                ToastUtil.show(StringLookup.get(""));
                Logger.d(StringLookup.get("") + throwable.getMessage());
                LoadingDialog.getInstance().dismiss();
            }

            @Override
            public void onComplete(DownloadTask task) {
                Logger.d(StringLookup.get(""));
                LoadingDialog.getInstance().dismiss();
                // The task is handed on so its target path names the file to play or share.
                playDownloadedFile(helper, bean, task, isShareAction);
            }
        });
        downloadTask.start();
    }

    public final void playDownloadedFile(BaseViewHolder helper, VoiceTypeDetailItemBean bean,
                                    DownloadTask downloadTask, boolean isShareAction) {
        // The id is marked as downloaded only after success, so a failed download still shows the
        // loading dialog on the next try.
        PreferenceStore.open(StringLookup.get(""), AppManager.getInstance().getContext())
                .putBoolean(StringLookup.get("") + bean.getId(), true);

        String filePath = downloadTask.getTargetFilePath();

        if (isShareAction) {
            Logger.d(StringLookup.get("") + downloadTask.getTargetFilePath());
            // Share passes the cached file path and the row view to TransitionHelper, then sets
            // the row back to idle.
            TransitionHelper.startTransition(activity, filePath, helper.itemView);
            bean.setClickState(1);
        } else {
            AudioPlayer.getInstance().release();
            // remainTime starts at the full duration, so the row shows the whole length until the
            // first tick.
            bean.setRemainTime(bean.getDuration());
            Logger.d(StringLookup.get("") + downloadTask.getTargetFilePath());
            AudioPlayer.getInstance().playOrDownload(
                    downloadTask.getTargetFilePath(), new AudioPlayer.PlayListener() {

                        @Override
                        public void onPrepared(int totalDuration) {
                            Logger.d(StringLookup.get("") + totalDuration);
                            // Only once the player is prepared does the row switch to the pause
                            // state and the countdown start.
                            bean.setClickState(2);
                            startCountDown(bean, helper.getAdapterPosition());
                        }

                        @Override
                        public void onError() {
                            // Playback errors reuse the completion path, so the row is reset the
                            // same way as when the clip ends.
                            onCompletion();
                        }

                        @Override
                        public void onCompletion() {
                            Logger.d(StringLookup.get("") + bean);
                            bean.setRemainTime(0);
                            bean.setClickState(1);
                            resetCountDown(bean);
                            // Clearing selectedPosition and redrawing every row returns the list
                            // to the idle state.
                            selectedPosition = -1;
                            notifyDataSetChanged();
                        }
                    });
        }
    }

    public final void resetCountDown(VoiceTypeDetailItemBean bean) {
        bean.setRemainTime(0);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void startCountDown(VoiceTypeDetailItemBean bean, int holderPosition) {
        // The timer length comes from the bean's duration in seconds, not the totalDuration
        // reported by the player; a 30-second clip runs 30000 ms, ticking every 1000 ms.
        countDownTimer = new CountDownTimer(bean.getDuration() * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.d(StringLookup.get("") + millisUntilFinished);
                // Integer division truncates, so 4999 ms left shows as 4 seconds; each tick
                // redraws every row to update the time text.
                bean.setRemainTime(millisUntilFinished / 1000);
                notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                Logger.d(StringLookup.get("") + bean);
            }
        }.start();
    }

    public final String formatDuration(long totalSeconds) {
        // Hours are split off and subtracted but not written out, so only minutes and seconds
        // appear: 3725 seconds gives 1 hour, leaving 125, then 2 minutes and 5 seconds.
        int hours = (int) (totalSeconds / 3600);
        totalSeconds -= hours * 3600;
        int minutes = (int) (totalSeconds / 60);
        totalSeconds -= minutes * 60;
        int seconds = (int) totalSeconds;

        StringBuilder sb = new StringBuilder();
        // Minutes under 10 get a looked-up prefix; both branches then add a looked-up separator
        // before the seconds.
        if (minutes < 10) {
            sb.append(StringLookup.get(""));
            sb.append(minutes);
            sb.append(StringLookup.get(""));
        } else {
            sb.append(minutes);
            sb.append(StringLookup.get(""));
        }

        // Seconds under 10 get a looked-up prefix; 10 to 59 are appended as is.
        if (seconds < 10) {
            sb.append(StringLookup.get(""));
            sb.append(seconds);
        } else {
            sb.append(seconds);
        }
        return sb.toString();
    }
}

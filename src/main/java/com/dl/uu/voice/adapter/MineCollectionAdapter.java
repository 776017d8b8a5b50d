/*
 * Shows the user's collected voices in a list and handles play, share and delete for each row.
 * Tapping a row downloads its audio through DownloadManager and plays the file with the shared
 * AudioPlayer. While it plays, a CountDownTimer writes the seconds left into the bean and redraws
 * the list. Three pieces of state tie the callbacks together: clickedPosition marks the active
 * row, a single countDownTimer runs at a time, and each bean carries a clickState (1 shows the
 * start icon, 2 the pause icon) and a remainTime that bindPlayState reads on every bind. Share and
 * delete reset the active row first.
 */
package com.dl.uu.voice.adapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.uu.voice.bean.VoiceTypeDetailItemBean;
import com.dl.uu.voice.change.R;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.io.File;
import java.util.List;

import app.audio.util.AudioCache;
import app.audio.util.AudioPlayer;
import app.audio.util.CollectManager;
import app.audio.util.DownloadListener;
import app.audio.util.DownloadManager;
import app.audio.util.DownloadTask;
import app.audio.util.LoadingDialog;
import app.audio.util.Logger;
import app.audio.util.PreferenceStore;
import app.audio.util.StringDecoder;
import app.audio.util.ToastUtil;
import app.audio.util.TransitionHelper;

public class MineCollectionAdapter extends BaseMultiItemQuickAdapter<BaseItemBean, BaseViewHolder> {

    public Activity activity;
    /**
     * Adapter position of the row last started, or -1 for none. It is set in playVoice and cleared
     * when playback completes or fails. Because deletions can shrink the list, it is
     * bounds-checked before use.
     */
    public int clickedPosition = -1;
    public OnDeleteListener deleteListener;
    /**
     * Holds at most one timer. Both stopCountDown and resetCountDown cancel it and null it before
     * a new one replaces it.
     */
    public CountDownTimer countDownTimer;

    public MineCollectionAdapter(Activity activity, List<BaseItemBean> data) {
        super(data);
        this.activity = activity;
        // Only item type 1 is registered, so convert ignores every other type.
        addItemType(1, R.layout.voice_item_layout_mine_voice);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseItemBean item) {
        if (1 == item.getItemType()) {
            // Assumes that any type-1 item is a VoiceTypeDetailItemBean.
            final VoiceTypeDetailItemBean bean = (VoiceTypeDetailItemBean) item;
            bindPlayState(helper, bean);
            // Listeners are reattached on every bind so that a recycled view captures its current
            // holder and bean.
            helper.getView(R.id.voice_item_mine_voice_list_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVoice(helper, bean);
                }
            });
            helper.getView(R.id.voice_item_mine_voice_delete_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteVoice(helper, bean, v);
                }
            });
            helper.getView(R.id.voice_item_mine_voice_share_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareVoice(helper, bean);
                }
            });
        }
    }

    public final void bindPlayState(BaseViewHolder helper, VoiceTypeDetailItemBean bean) {
        ImageView voiceStateImageView = helper.getView(R.id.voice_item_mine_voice_play_iv);
        int clickState = bean.getClickState();
        TextView nameTextView = helper.getView(R.id.voice_item_mine_voice_name_iv);
        Logger.log(StringDecoder.decode("") + clickState);
        // Any clickState other than 1 or 2 leaves the icon and the name's selection as the
        // recycled view had them.
        if (clickState == 2) {
            voiceStateImageView.setImageResource(R.drawable.voice_voice_record_pause);
            nameTextView.setSelected(true);
        } else if (clickState == 1) {
            voiceStateImageView.setImageResource(R.drawable.voice_voice_type_detail_start);
            nameTextView.setSelected(false);
        }

        nameTextView.setText(bean.getName());
        // An idle row shows its full duration and seeds remainTime from it when remainTime is
        // zero. A playing row shows remainTime as the timer last stored it. For example, an idle
        // bean with duration 75 shows 1 minute and 15 seconds.
        if (bean.getClickState() == 1) {
            helper.setText(R.id.voice_item_mine_voice_count_down_tv, formatDuration(bean.getDuration()));
            if (bean.getRemainTime() == 0) {
                bean.setRemainTime(bean.getDuration());
            }
        } else {
            helper.setText(R.id.voice_item_mine_voice_count_down_tv, formatDuration(bean.getRemainTime()));
        }
    }

    // Formats minutes and seconds only; whole hours are dropped
    public final String formatDuration(long totalSeconds) {
        // The hour part is subtracted before dividing. For example, 3725 leaves 125, which gives
        // minutes 2 and seconds 5. A value under ten gets an extra piece appended before it.
        int minutes = (int) ((totalSeconds - ((int) (totalSeconds / 3600)) * 3600) / 60);
        int seconds = (int) (totalSeconds - ((int) (totalSeconds / 3600)) * 3600 - minutes * 60);
        StringBuilder builder = new StringBuilder();
        if (minutes < 10) {
            builder.append(StringDecoder.decode("")).append(minutes).append(StringDecoder.decode(""));
        } else {
            builder.append(minutes).append(StringDecoder.decode(""));
        }

        if (seconds < 10) {
            builder.append(StringDecoder.decode("")).append(seconds);
        } else {
            builder.append(seconds);
        }
        return builder.toString();
    }

    public final void shareVoice(BaseViewHolder helper, final VoiceTypeDetailItemBean bean) {
        // Stops whatever row is playing so that the shared file does not overlap with playback.
        resetPreviousItem();
        downloadVoice(helper, bean, true);
    }

    public final void downloadVoice(final BaseViewHolder helper, final VoiceTypeDetailItemBean bean, final boolean share) {
        Logger.log(StringDecoder.decode("") + bean);
        PreferenceStore store = PreferenceStore.of(StringDecoder.decode(""), activity);
        // A per-id preference flag records a finished download. The loading dialog appears only
        // when the flag is false, but a download task is created and started either way.
        boolean hasDownload = store.getBoolean(StringDecoder.decode("") + bean.getId(), false);

        if (!hasDownload) {
            LoadingDialog.getInstance().show(activity);
        }
        DownloadTask task = DownloadManager.getInstance().createTask(bean.getUrl());
        // The target file lives in the AudioCache directory and its name is built around the bean
        // id.
        task.setTargetFilePath(AudioCache.getDir() + File.separator + StringDecoder.decode("") + bean.getId()
                + StringDecoder.decode(""));
        task.addListener(new DownloadListener() {

            @Override
            public void onComplete(final DownloadTask task) {
                PreferenceStore store = PreferenceStore.of(StringDecoder.decode(""), activity);
                // Sets the flag so that later taps on this item skip the loading dialog.
                store.putBoolean(StringDecoder.decode("") + bean.getId(), true);

                LoadingDialog.getInstance().dismiss();
                String targetFilePath = task.getTargetFilePath();
                Logger.log(StringDecoder.decode("") + task.getTargetFilePath());
                // One download path serves two actions: sharing hands the file to
                // TransitionHelper, and playing passes it to playLocalFile.
                if (share) {
                    TransitionHelper.shareFile(activity, targetFilePath, helper.itemView);
                } else {
                    playLocalFile(helper, bean, targetFilePath);
                }
            }

            @Override
            public void onError(DownloadTask task, Throwable e) {
                Logger.log(StringDecoder.decode("") + e.getMessage());
                // A failed download returns the row to idle and redraws only that row.
                bean.setClickState(1);
                notifyItemChanged(helper.getAdapterPosition());
                LoadingDialog.getInstance().dismiss();
            }
        });
        task.start();
    }

    public final void playLocalFile(final BaseViewHolder helper, final VoiceTypeDetailItemBean bean, String targetFile) {
        AudioPlayer.getInstance().playOrDownload(targetFile, new AudioPlayer.PlayListener() {
            @Override
            public void onPrepared(int durationInSeconds) {
                Logger.log(StringDecoder.decode("") + durationInSeconds);
                // The countdown starts only once the player is prepared, so the time spent
                // downloading is not counted.
                bean.setClickState(2);
                startCountDown(bean);
            }

            @Override
            public void onCompletion() {
                // Completion resets the bean, cancels the timer, clears clickedPosition and
                // redraws every row. onError reuses this same path.
                bean.setClickState(1);
                ImageView voiceImageView = helper.getView(R.id.voice_item_mine_voice_play_iv);
                voiceImageView.setImageResource(R.drawable.voice_voice_type_detail_start);
                resetCountDown(bean);
                clickedPosition = -1;
                notifyDataSetChanged();
            }

            @Override
            public void onError() {
                onCompletion();
            }
        });
    }

    public final void playVoice(final BaseViewHolder helper, final VoiceTypeDetailItemBean bean) {
        ImageView voiceStateImageView = helper.getView(R.id.voice_item_mine_voice_play_iv);
        TextView nameTextView = helper.getView(R.id.voice_item_mine_voice_name_iv);
        nameTextView.setFocusable(true);
        nameTextView.setSelected(true);

        // Any running countdown is cancelled up front, whether this tap stops playback or switches
        // rows.
        stopCountDown();

        // A second tap on the row that is playing stops it. Any other tap marks the previous row
        // idle and starts this one.
        if (clickedPosition == helper.getAdapterPosition() && AudioPlayer.getInstance().isPlaying()) {
            bean.setClickState(1);
            voiceStateImageView.setImageResource(R.drawable.voice_voice_type_detail_start);
            AudioPlayer.getInstance().release();
            nameTextView.setSelected(false);
            notifyDataSetChanged();
            AudioPlayer.getInstance().release();
        } else {
            // The bounds check guards against a clickedPosition left beyond the list after items
            // were deleted.
            if (clickedPosition != -1 && clickedPosition < getData().size()) {
                BaseItemBean previousClickedItem = getData().get(clickedPosition);
                if (previousClickedItem instanceof VoiceTypeDetailItemBean) {
                    VoiceTypeDetailItemBean previousClickedUnit = ((VoiceTypeDetailItemBean) previousClickedItem);
                    previousClickedUnit.setClickState(1);
                    Logger.log(StringDecoder.decode("") + bean);
                }
            }

            voiceStateImageView.setImageResource(R.drawable.voice_voice_record_pause);
            bean.setClickState(2);
            // Recorded before the download starts, so a repeat tap during playback matches this
            // row.
            clickedPosition = helper.getAdapterPosition();
            // Releases the old playback before the new download begins.
            AudioPlayer.getInstance().release();
            downloadVoice(helper, bean, false);
            notifyDataSetChanged();
        }
    }

    /**
     * 将当前播放的声音取消播放，并更新UI
     */
    public final void resetPreviousItem() {
        // Does nothing when no row is active. clickedPosition itself is not cleared here.
        if (clickedPosition != -1 && (clickedPosition < getData().size())) {
            BaseItemBean previousClickedItem = getData().get(clickedPosition);
            if (previousClickedItem instanceof VoiceTypeDetailItemBean) {
                VoiceTypeDetailItemBean previousClickedUnit = ((VoiceTypeDetailItemBean) previousClickedItem);
                previousClickedUnit.setClickState(1);
                resetCountDown(previousClickedUnit);
            }
            notifyItemChanged(clickedPosition);
            AudioPlayer.getInstance().release();
        }
    }

    public final void deleteVoice(final BaseViewHolder helper, final VoiceTypeDetailItemBean bean, View v) {
        resetPreviousItem();
        LoadingDialog.getInstance().show(activity);
        // Removes the item from the collection through CollectManager by passing false.
        CollectManager.collect(bean.getVoiceOneId(), bean, false);

        // Removal is deferred by 1000 ms and done by object rather than index, so shifted
        // positions don't matter. The listener gets the remaining count: with three items,
        // deleting one reports 2.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData().remove(bean);
                notifyDataSetChanged();
                LoadingDialog.getInstance().dismiss();
                ToastUtil.show(StringDecoder.decode(""));
                if (deleteListener != null) {
                    deleteListener.delete(getData().size());
                }
            }
        }, 1000L);
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface OnDeleteListener {
        public void delete(int count);
    }

    public final void startCountDown(final VoiceTypeDetailItemBean bean) {
        // The total time is the duration in seconds times 1000, with a tick every second.
        countDownTimer = new CountDownTimer(1000L * bean.getDuration(), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.log(StringDecoder.decode("") + millisUntilFinished);
                // Stores whole seconds left, so 74500 ms becomes 74. Each tick then redraws every
                // row.
                bean.setRemainTime(millisUntilFinished / 1000);
                notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                Logger.log(StringDecoder.decode("") + bean);
            }
        };
        countDownTimer.start();
    }

    public final void resetCountDown(VoiceTypeDetailItemBean bean) {
        // Zeroing remainTime lets bindPlayState reseed it from the duration on the next idle bind.
        bean.setRemainTime(0);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Unlike resetCountDown, this leaves the bean's remainTime as it was.
     */
    public final void stopCountDown() {
        Logger.log(StringDecoder.decode(""));
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Tears down both the shared player and the timer, so no callbacks keep updating this adapter
     * afterwards.
     */
    public void release() {
        AudioPlayer.getInstance().release();
        stopCountDown();
    }
}

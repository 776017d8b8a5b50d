/*
 * Binds a list of recorded voice items to rows and drives playback from taps on those rows. Each
 * row shows a play/pause icon, a title and a time label. Each tap goes through togglePlay. It
 * either stops the row that is playing, or marks the tapped row as playing and then, depending on
 * a stored delay setting, hands it to the PlayListener or plays it at once. Player callbacks fill
 * in the duration and remaining time, and a single shared CountDownTimer refreshes the list every
 * second so convert can redraw the remaining time. playingPosition, countDownTimer and each bean's
 * click state are shared across these methods; state 2 means playing and state 1 means idle.
 */
package com.dl.uu.voice.adapter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.uu.voice.bean.MineVoiceInfoBean;
import com.dl.uu.voice.change.R;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.List;

import app.audio.util.AppManager;
import app.audio.util.AudioPlayer;
import app.audio.util.AudioHelper;
import app.audio.util.Logger;
import app.audio.util.PreferenceStore;
import app.audio.util.StringDecoder;

public class FloatMineVoiceAdapter extends BaseMultiItemQuickAdapter<BaseItemBean, BaseViewHolder> {

    /**
     * Adapter index of the row marked as playing, or -1 when none is; togglePlay checks for -1
     * before resetting the previous row.
     */
    public int playingPosition = -1;// 正在播放的
    public PlayListener playListener;
    /**
     * While true, row taps are ignored entirely, so the list cannot change any playback state.
     */
    public boolean clickLocked = false;

    public FloatMineVoiceAdapter(List<BaseItemBean> data) {
        super(data);
        // Only item type 1 has a layout, and convert skips items of any other type.
        addItemType(1, R.layout.voice_item_layout_float_mine_voice);
    }

    @Override
    public void convert(final BaseViewHolder holder, BaseItemBean item) {
        if (1 == item.getItemType()) {
            ImageView startIv = holder.getView(R.id.voice_item_float_mine_voice_play_iv);
            final MineVoiceInfoBean info = (MineVoiceInfoBean) item;
            // State 2 shows the pause icon and state 1 the start icon; any other value leaves
            // whatever icon the recycled view already had.
            int clickState = info.getClickState();
            if (clickState == 2) {
                startIv.setImageResource(R.drawable.voice_float_mine_voice_pause);
            } else if (clickState == 1) {
                startIv.setImageResource(R.drawable.voice_float_mine_voice_start);
            }
            TextView nameTv = holder.getView(R.id.voice_item_float_mine_voice_name_iv);
            nameTv.setText(info.getTitle());
            // The listener is rebound on every bind so that it captures this holder and bean.
            holder.getView(R.id.voice_item_float_mine_voice_list_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickLocked) return;
                    togglePlay(holder, info);
                }
            });

            // Idle rows clear the marquee, highlight and background and show the full duration;
            // playing rows show the remaining time instead, which the countdown updates each
            // second.
            if (info.getClickState() == 1) {
                nameTv.setTextColor(ContextCompat.getColor(nameTv.getContext(), R.color.float_item_text));
                nameTv.setEllipsize(null);
                nameTv.setSelected(false);
                holder.getView(R.id.voice_item_float_mine_voice_list_root).setBackground(null);
                holder.setText(R.id.voice_item_float_mine_voice_count_down_tv, formatDuration(info.getDuration()));
            } else {
                // Marquee scrolling only runs while the TextView is selected, so this setup
                // happens once and is skipped on the per-second rebinds that the countdown
                // triggers.
                if (!nameTv.isSelected()) {
                    nameTv.setSelected(true);
                    nameTv.setTextColor(ContextCompat.getColor(nameTv.getContext(), R.color.float_item_text_playing));
                    nameTv.setMarqueeRepeatLimit(Integer.MAX_VALUE);
                    nameTv.setFocusable(true);
                    nameTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    nameTv.setSingleLine();
                    nameTv.setFocusableInTouchMode(true);
                    nameTv.setHorizontallyScrolling(true);
                }
                holder.getView(R.id.voice_item_float_mine_voice_list_root).setBackgroundColor(ContextCompat.getColor(nameTv.getContext(), R.color.float_item_bg_playing));
                holder.setText(R.id.voice_item_float_mine_voice_count_down_tv, formatDuration(info.getRemainTime()));
            }

        }
    }

    public final void togglePlay(BaseViewHolder holder, MineVoiceInfoBean info) {
        ImageView startIv = holder.getView(R.id.voice_item_float_mine_voice_play_iv);
        Logger.logInfo(StringDecoder.decode("") + playingPosition + StringDecoder.decode("") + holder.getAdapterPosition());
        // Cancelling the timer first keeps at most one timer alive, whichever branch follows.
        stopCountDown();
        // A second tap on the row that is already playing stops it; a tap on any other row, or on
        // this row while it is idle, starts playback.
        if (playingPosition == holder.getAdapterPosition() && info.getClickState() == 2) {//停止播放
            Logger.logInfo(StringDecoder.decode(""));
            info.setClickState(1);
            startIv.setImageResource(R.drawable.voice_float_mine_voice_pause);
            startIv.setImageResource(R.drawable.voice_float_mine_voice_start);
            notifyItemChanged(playingPosition);
            AudioPlayer.getInstance().release();
        } else {// 开始播音
            // Only the previous bean's state is reset here; its row is redrawn by later
            // notifyDataSetChanged calls from the countdown or from completion.
            if (playingPosition != -1) {// 当前播放位置不是-1. 恢复上一个播放项目的状态
                BaseItemBean oldData = getData().get(playingPosition);
                if (oldData instanceof MineVoiceInfoBean) {
                    ((MineVoiceInfoBean) oldData).setClickState(1);
                    Logger.log(StringDecoder.decode("") + info);
                }
            }
            startIv.setImageResource(R.drawable.voice_float_mine_voice_pause); // a playing row shows pause
            info.setClickState(2);
            playingPosition = holder.getAdapterPosition();
            // Any current playback is released before the new item starts or is handed off.
            AudioPlayer.getInstance().release();
            // The stored value defaults to 2 when unset. A value of -1 means the item plays here
            // at once; any other value goes to playListener, which must be set or this call throws
            // NullPointerException.
            int delaySeconds = PreferenceStore.getInstance(AppManager.getInstance().getContext()).getInt(StringDecoder.decode(""), 2);
            if (delaySeconds != -1) {
                playListener.onItemPlay(info, delaySeconds);
            } else {
                // onPrepared supplies the duration, which seeds both the duration and the
                // remaining time before the countdown starts.
                AudioPlayer.getInstance().playOrDownload(info.getPath(), new AudioPlayer.PlayListener() {
                    @Override
                    public void onCompletion() {
                        Logger.log(StringDecoder.decode("") + info);
                        AudioHelper.reset();
                        info.setRemainTime(0);
                        info.setClickState(1);
                        clearCountDown(info);
                        // Clearing the position makes the next tap on any row start playback
                        // rather than stop it.
                        playingPosition = -1;
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onPrepared(int duration) {
                        Logger.log(StringDecoder.decode("") + duration);
                        info.setDuration(duration);
                        info.setRemainTime(duration);
                        info.setClickState(2);
                        startCountDown(info);
                    }

                    @Override
                    public void onError() {
                        // A failed play is handled like a finished one, so the row returns to idle
                        // and the timer is cleared.
                        onCompletion();
                    }
                });
            }
        }
    }

    public CountDownTimer countDownTimer;


    /**
     * Runs the same playback callbacks as the immediate branch of togglePlay, for a given bean; a
     * null bean is logged and ignored.
     */
    public void playVoice(final MineVoiceInfoBean info) {
        if (info == null) {
            Logger.log(StringDecoder.decode("") + info);
            return;
        }
        AudioPlayer.getInstance().playOrDownload(info.getPath(), new AudioPlayer.PlayListener() {
            @Override
            public void onCompletion() {
                Logger.log(StringDecoder.decode("") + info);
                AudioHelper.reset();
                info.setRemainTime(0);
                info.setClickState(1);
                clearCountDown(info);
                playingPosition = -1;
                notifyDataSetChanged();
            }

            @Override
            public void onPrepared(int duration) {
                Logger.log(StringDecoder.decode("") + duration);
                info.setDuration(duration);
                info.setRemainTime(duration);
                info.setClickState(2);
                startCountDown(info);
            }

            @Override
            public void onError() {
                onCompletion();
            }
        });

    }

    /**
     * Stops audio and the timer but leaves bean states and playingPosition unchanged.
     */
    public void stopPlayback() {
        AudioPlayer.getInstance().release();
        stopCountDown();
    }

    /**
     * Unlike stopCountDown, this also zeroes the bean's remaining time.
     */
    public final void clearCountDown(MineVoiceInfoBean info) {
        info.setRemainTime(0);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void stopCountDown() {
        Logger.log(StringDecoder.decode(""));
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void startCountDown(final MineVoiceInfoBean bean) {
        // One extra second is added to the duration. For a duration of 5 the timer runs for 6000
        // ms, and each tick stores millisUntilFinished divided by 1000 as the whole seconds left.
        countDownTimer = new CountDownTimer((bean.getDuration() + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.log(StringDecoder.decode("") + millisUntilFinished);
                bean.setRemainTime(millisUntilFinished / 1000);
                // Every tick rebinds the whole list so that convert shows the new remaining time.
                notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                Logger.log(StringDecoder.decode("") + bean);
            }
        };
        countDownTimer.start();
    }


    /**
     * 让秒显示两位整数
     */
    public final String formatDuration(long second) {
        // Splits the total seconds: for 3725, hour is 1, and the remainder 125 gives minute 2 and
        // second 5. Only minute and second are appended to the text.
        int hour = (int) (second / 3600);
        second = second - hour * 3600;
        int minute = (int) (second / 60);
        second = (int) (second - minute * 60);
        StringBuilder builder = new StringBuilder();
        // A value under 10 gets an extra decoded piece appended before it, and decoded separators
        // follow the minute.
        if (minute < 10) {
            builder.append(StringDecoder.decode("")).append(minute).append(StringDecoder.decode(""));
        } else {
            builder.append(minute).append(StringDecoder.decode(""));
        }
        if (second < 10) {
            builder.append(StringDecoder.decode("")).append(second);
        } else {
            builder.append(second);
        }
        return builder.toString();
    }


    /**
     * Receives the bean to play and the stored delay whenever that delay is not -1.
     */
    public interface PlayListener {
        void onItemPlay(MineVoiceInfoBean bean, int delaySeconds);
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public void setClickLocked(boolean clickLocked) {
        this.clickLocked = clickLocked;
    }
}

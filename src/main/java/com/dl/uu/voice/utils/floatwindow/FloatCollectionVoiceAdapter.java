/*
 * Adapter for a float-window list of voice items. Each row can be tapped to play or stop a clip,
 * and shows a per-second countdown of the time left. playItem switches the playing row: it either
 * hands playback to a PlayCallback with a delay read from preferences, or starts AudioPlayer
 * directly. A single CountDownTimer, shared across rows, updates the bean's remaining seconds and
 * rebinds the list. convert then renders each row from the bean's click state: 1 is idle and 2 is
 * playing. playingPosition and the timer are shared state, and every play or stop path cancels the
 * timer before replacing it.
 */
package com.dl.uu.voice.utils.floatwindow;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.uu.voice.bean.VoiceTypeDetailItemBean;
import com.dl.uu.voice.change.R;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.List;

import app.audio.util.AppManager;
import app.audio.util.AudioHelper;
import app.audio.util.AudioPlayer;
import app.audio.util.Logger;
import app.audio.util.PreferenceStore;
import app.audio.util.StringDecoder;
import app.audio.util.ToastUtil;

public class FloatCollectionVoiceAdapter extends BaseMultiItemQuickAdapter<BaseItemBean, BaseViewHolder> {

    /**
     * Adapter position of the row marked as playing, or -1 when none is.
     */
    public int playingPosition = -1;
    public PlayCallback playCallback;
    /**
     * At most one timer is held, and each start path cancels the previous one first through
     * stopCountDown or resetItemTime.
     */
    public CountDownTimer countDownTimer;
    /**
     * While true, row taps are ignored; it is set from outside through setLoading.
     */
    public boolean loading = false;

    public FloatCollectionVoiceAdapter(List<BaseItemBean> data) {
        super(data);
        // Only item type 1 is registered, and convert renders only that type.
        addItemType(1, R.layout.voice_item_layout_float_mine_voice);
    }

    @Override
    public void convert(BaseViewHolder holder, BaseItemBean item) {
        int itemType = item.getItemType();
        if (1 == itemType) {
            ImageView playIv = holder.getView(R.id.voice_item_float_mine_voice_play_iv);
            VoiceTypeDetailItemBean subItemBean = (VoiceTypeDetailItemBean) item;
            int clickState = subItemBean.getClickState();

            // Click state 2 (playing) shows the pause icon and 1 (idle) shows start. Any other
            // value leaves whatever icon the recycled view already had.
            if (clickState == 2) {
                playIv.setImageResource(R.drawable.voice_float_mine_voice_pause);
            } else if (clickState == 1) {
                playIv.setImageResource(R.drawable.voice_float_mine_voice_start);
            }

            TextView titleTv = holder.getView(R.id.voice_item_float_mine_voice_name_iv);
            titleTv.setText(subItemBean.getName());

            holder.getView(R.id.voice_item_float_mine_voice_list_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!loading) {
                        playItem(holder, subItemBean);
                    }
                }
            });

            // Idle rows show the full duration with marquee off. Playing rows show the remaining
            // time on a highlighted background.
            if (subItemBean.getClickState() == 1) {
                titleTv.setTextColor(ContextCompat.getColor(titleTv.getContext(), R.color.float_item_text));
                titleTv.setEllipsize(null);
                titleTv.setSelected(false);
                holder.setText(R.id.voice_item_float_mine_voice_count_down_tv, formatTime(subItemBean.getDuration()));
                holder.getView(R.id.voice_item_float_mine_voice_list_root).setBackground(null);
            } else {
                // The marquee is only set up when the view is not already selected, so the
                // per-second rebinds do not restart the scroll. The idle branch clears the
                // selection again.
                if (!titleTv.isSelected()) {
                    titleTv.setSelected(true);
                    titleTv.setTextColor(ContextCompat.getColor(titleTv.getContext(), R.color.float_item_text_playing));
                    titleTv.setMarqueeRepeatLimit(Integer.MAX_VALUE);
                    titleTv.setFocusable(true);
                    titleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    titleTv.setSingleLine();
                    titleTv.setFocusableInTouchMode(true);
                    titleTv.setHorizontallyScrolling(true);
                }
                holder.getView(R.id.voice_item_float_mine_voice_list_root).setBackgroundColor(ContextCompat.getColor(titleTv.getContext(), R.color.float_item_bg_playing));
                holder.setText(R.id.voice_item_float_mine_voice_count_down_tv, formatTime(subItemBean.getRemainTime()));
            }
        }
    }

    public final void startCountDown(VoiceTypeDetailItemBean bean) {
        // The timer runs for duration + 1 seconds and ticks every second. Each tick stores whole
        // seconds left (millisUntilFinished / 1000), so 2500 ms is stored as 2.
        countDownTimer = new CountDownTimer(1000L * (bean.getDuration() + 1L), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.log(StringDecoder.decode("") + millisUntilFinished);
                bean.setRemainTime((millisUntilFinished / 1000));
                // Rebinds every row once per second so that the playing row's countdown text
                // refreshes.
                notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                Logger.log(StringDecoder.decode("") + bean);
            }
        };
        countDownTimer.start();
    }

    public final void playItem(BaseViewHolder holder, VoiceTypeDetailItemBean bean) {
        ImageView iv = holder.getView(R.id.voice_item_float_mine_voice_play_iv);
        Logger.debug(StringDecoder.decode("") + playingPosition + StringDecoder.decode("") + holder.getAdapterPosition());

        // Any running countdown is cancelled before the play state changes, whichever branch
        // follows.
        stopCountDown();

        //如果点开的item是当前在播放的item
        if (playingPosition == holder.getAdapterPosition() && bean.getClickState() == 2) {
            // Tapping the row that is already playing stops it: the row goes back to idle, its
            // time is zeroed, and the player is released.
            Logger.debug(StringDecoder.decode(""));
            bean.setClickState(1);
            bean.setRemainTime(0);
            iv.setImageResource(R.drawable.voice_float_mine_voice_start);
            notifyItemChanged(playingPosition);
            AudioPlayer.getInstance().release();
            return;
        } else if (playingPosition != -1) {
            //如果之前有过播放，将之前的item设置为未播放的状态
            BaseItemBean oldBaseBean = getData().get(playingPosition);
            // The previous row is only flagged idle here. Its view updates on the next rebind,
            // such as the countdown's notifyDataSetChanged.
            if (oldBaseBean instanceof VoiceTypeDetailItemBean) {
                VoiceTypeDetailItemBean oldBean = (VoiceTypeDetailItemBean) oldBaseBean;
                oldBean.setClickState(1);
                Logger.log(StringDecoder.decode("") + bean);
            }

        }
        iv.setImageResource(R.drawable.voice_float_mine_voice_pause); // a playing row shows pause
        bean.setClickState(2);
        playingPosition = holder.getAdapterPosition();

        // Releases any current playback before the new clip starts, on both the delayed and the
        // direct path.
        AudioPlayer.getInstance().release();

        // The delay in seconds is read from preferences and defaults to 2. Any value other than -1
        // goes to playCallback, so setPlayCallback must be called before a row is tapped. A value
        // of -1 plays immediately.
        int delaySeconds = PreferenceStore.get(AppManager.getInstance().getContext()).getInt(StringDecoder.decode(""), 2);
        if (delaySeconds != -1) {
            playCallback.onPlayAfterDelay(bean, delaySeconds);
        } else {
            AudioPlayer.getInstance().playOrDownload(bean.getUrl(), new AudioPlayer.PlayListener() {
                @Override
                public void onPrepared(int duration) {
                    Logger.log(StringDecoder.decode("") + duration);
                    // duration is treated as seconds, since startCountDown multiplies it by 1000
                    // and formatTime divides it into minutes and seconds.
                    bean.setDuration(duration);
                    bean.setRemainTime(duration);
                    bean.setClickState(2);
                    startCountDown(bean);
                }

                @Override
                public void onCompletion() {
                    Logger.log(StringDecoder.decode("") + bean);
                    AudioHelper.reset();
                    bean.setRemainTime(0);
                    bean.setClickState(1);
                    // resetItemTime cancels the countdown so it cannot keep writing remaining time
                    // after playback ends.
                    resetItemTime(bean);
                    playingPosition = -1;
                    notifyDataSetChanged();
                }

                @Override
                public void onError() {
                    ToastUtil.show(StringDecoder.decode(""));
                    // On error, a toast is shown and then the normal completion cleanup runs.
                    onCompletion();
                }
            });
        }
    }

    /**
     * Plays bean with the same prepare and completion handling as playItem. It does not release
     * the current player or set playingPosition first. A null bean is only logged.
     */
    public void playVoice(VoiceTypeDetailItemBean bean) {
        if (bean == null) {
            Logger.log(StringDecoder.decode("") + bean);
        } else {
            Logger.log(StringDecoder.decode("") + bean.getUrl());
            AudioPlayer.getInstance().playOrDownload(bean.getUrl(), new AudioPlayer.PlayListener() {
                @Override
                public void onPrepared(int duration) {
                    Logger.log(StringDecoder.decode("") + duration);
                    bean.setDuration(duration);
                    bean.setRemainTime(duration);
                    bean.setClickState(2);
                    startCountDown(bean);
                }

                @Override
                public void onCompletion() {
                    Logger.log(StringDecoder.decode("") + bean);
                    AudioHelper.reset();
                    bean.setRemainTime(0);
                    bean.setClickState(1);
                    resetItemTime(bean);
                    playingPosition = -1;
                    notifyDataSetChanged();
                }

                @Override
                public void onError() {
                    // Unlike playItem's listener, this one shows no toast before cleaning up.
                    onCompletion();
                }
            });
        }

    }

    /**
     * Zeroes the bean's remaining time and cancels the shared timer. It differs from stopCountDown
     * only in the bean reset and the missing log line.
     */
    public final void resetItemTime(VoiceTypeDetailItemBean bean) {
        bean.setRemainTime(0);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Stops audio and the countdown but leaves bean click states and playingPosition unchanged.
     */
    public void stopPlayback() {
        AudioPlayer.getInstance().release();
        stopCountDown();
    }

    public final void stopCountDown() {
        Logger.log(StringDecoder.decode(""));
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * @param time 传入的秒
     */
    public final String formatTime(long time) {
        // Hours are split off but never appended, so only minutes and seconds are printed. For
        // example, 3725 s gives hour 1, last 125, minute 2, second 5.
        int hour = (int) (time / 3600);
        long last = time - hour * 3600;
        int minute = (int) (last / 60);
        int second = (int) (last - minute * 60);
        StringBuilder builder = new StringBuilder();
        // Values under 10 get an extra decoded prefix before the number, which keeps both fields
        // the same width.
        if (minute < 10) {
            builder.append(StringDecoder.decode(""));
            builder.append(minute);
            builder.append(StringDecoder.decode(""));
        } else {
            builder.append(minute);
            builder.append(StringDecoder.decode(""));
        }

        if (second < 10) {
            builder.append(StringDecoder.decode(""));
            builder.append(second);
        } else {
            builder.append(second);
        }
        return builder.toString();
    }

    public void setPlayCallback(PlayCallback playCallback) {
        // Must be set before any tap that takes the delayed path, because playItem calls it
        // without a null check.
        this.playCallback = playCallback;
    }

    public interface PlayCallback {
        /**
         * Receives the bean and the preference delay when playback is deferred instead of started
         * directly.
         */
        void onPlayAfterDelay(VoiceTypeDetailItemBean bean, int delaySeconds);
    }

    /**
     * Controls whether row taps are ignored; the flag is checked in the click listener that
     * convert sets.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}

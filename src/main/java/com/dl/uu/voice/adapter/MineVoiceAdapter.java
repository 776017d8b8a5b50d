/*
 * Shows the user's saved voice recordings as a list of type-1 rows, each with a play/pause icon, a
 * countdown text, and delete and share buttons. Tapping a row calls togglePlayback, which drives
 * the shared AudioPlayer singleton and tracks state in two places: playingPosition holds the
 * playing row, and each bean's clickState is 1 for idle and 2 for playing. While a row plays, one
 * shared CountDownTimer writes remainTime every second and redraws the list, and
 * updateCountDownView renders the icon and text from that state. The release method stops both the
 * player and the timer.
 */
package com.dl.uu.voice.adapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.uu.voice.bean.MineVoiceInfoBean;
import com.dl.uu.voice.change.R;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.io.File;
import java.util.List;

import app.audio.util.LoadingDialog;
import app.audio.util.Logger;
import app.audio.util.StringDecoder;
import app.audio.util.ToastUtil;
import app.audio.util.AudioPlayer;

public class MineVoiceAdapter extends BaseMultiItemQuickAdapter<BaseItemBean,BaseViewHolder> {
    public Activity activity;
    /**
     * Adapter position of the row that is playing, or -1 when none is; togglePlayback compares it
     * with the tapped holder's position to decide between stop and play.
     */
    public int playingPosition = -1;
    /**
     * The one timer shared by all rows; startCountDown replaces it, and stopCountDown and
     * resetCountDown cancel it and set it to null.
     */
    public CountDownTimer countDownTimer;

    public MineVoiceAdapter(Activity activity,List<BaseItemBean>dataList) {
        super(dataList);
        this.activity=activity;
        //给item设置布局//条目1
        addItemType(1, R.layout.voice_item_layout_mine_voice);
    }
    public ItemActionListener listener;
    /**
     * The delete callback receives the list size after removal, so 0 means the list is now empty;
     * onShare receives the bean to share.
     */
    public interface ItemActionListener {
        void delete(int size);
        void onShare(MineVoiceInfoBean bean);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Every item is cast to MineVoiceInfoBean, so the list must hold only that type. Each row is
     * set to idle, the list is redrawn and the player is released.
     */
    public final void resetClickStates() {
        //重置条目点击状态
        List<BaseItemBean>dataList=  getData();
        for (BaseItemBean bean:dataList){
            MineVoiceInfoBean mineVoiceInfoBean= (MineVoiceInfoBean) bean;
            mineVoiceInfoBean.setClickState(1);
        }
        notifyDataSetChanged();
        AudioPlayer.getInstance().release();
    }

    @Override
    public void convert(BaseViewHolder helper, BaseItemBean item) {
        int viewType = item.getItemType();
        if (1 == viewType) {
            MineVoiceInfoBean bean = (MineVoiceInfoBean) item;
            // 配置UI并设置点击监听器
            updateCountDownView(helper,bean);
            helper.setText(R.id.voice_item_mine_voice_name_iv, bean.getTitle());
            helper.getView(R.id.voice_item_mine_voice_list_root).setOnClickListener(view -> togglePlayback(helper, bean));
            helper.getView(R.id.voice_item_mine_voice_delete_root).setOnClickListener(view -> deleteVoice(helper, bean, view));
            helper.getView(R.id.voice_item_mine_voice_share_root).setOnClickListener(view ->{
            //重置条目点击状态
                resetClickStates();
                //停止播放
                shareVoice(bean);
            } );
        }
    }

    public final void shareVoice(MineVoiceInfoBean bean) {
        // 停止播放
        AudioPlayer.getInstance().release();
        if (listener != null) {
            listener.onShare(bean);
        }
    }

    /**
     * State 2 shows the pause icon and state 1 the start icon; any other value leaves the icon as
     * it was. Idle rows show the full duration and seed remainTime from it when remainTime is 0,
     * so the countdown has a starting value.
     */
    public final void updateCountDownView(BaseViewHolder helper, MineVoiceInfoBean bean) {

        ImageView imageView =helper.getView(R.id.voice_item_mine_voice_play_iv);
        if (bean.getClickState()==2){
            imageView.setImageResource(R.drawable.voice_voice_record_pause);
        }else  if (bean.getClickState()==1){
            imageView.setImageResource(R.drawable.voice_voice_type_detail_start);
        }

        if (bean.getClickState()==1){
            helper.setText(R.id.voice_item_mine_voice_count_down_tv, formatDuration(bean.getDuration()));
            //记录初始化的播放时长
            if (bean.getRemainTime()==0){
                bean.setRemainTime(bean.getDuration());
            }

        }else {
            helper.setText(R.id.voice_item_mine_voice_count_down_tv, formatDuration(bean.getRemainTime()));
        }

    }

    /**
     * Splits a count of seconds into hours, minutes and seconds. For example, 3725 gives hours 1,
     * 125 left over, then minutes 2 and seconds 5. Hours are written only when positive, and
     * minutes or seconds below 10 get an extra piece in front of the number.
     */
    public final String formatDuration(long durationInSeconds) {
        int hours = (int) (durationInSeconds / 3600);
        long remainingAfterHours = durationInSeconds - (hours * 3600);
        int minutes = (int) (remainingAfterHours / 60);
        int seconds = (int) (remainingAfterHours - (minutes * 60));
        StringBuilder formattedDuration = new StringBuilder();

        if (hours > 0) {
            formattedDuration.append(hours).append(StringDecoder.decode(""));
        }
        if (minutes < 10) {
            formattedDuration.append(StringDecoder.decode("")).append(minutes).append(StringDecoder.decode(""));
        } else {
            formattedDuration.append(minutes).append(StringDecoder.decode(""));
        }

        if (seconds < 10) {
            formattedDuration.append(StringDecoder.decode("")).append(seconds);
        } else {
            formattedDuration.append(seconds);
        }
        return formattedDuration.toString();
    }

    public final void startCountDown(MineVoiceInfoBean bean) {

        // The timer runs for the full duration in milliseconds with one-second ticks, so a
        // duration of 30 gives 30000. Each tick stores the whole seconds left (29400 becomes 29)
        // and redraws every row, so playing rows show the new remainTime.
        countDownTimer = new CountDownTimer(bean.getDuration() * 1000L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Logger.log(StringDecoder.decode("") + millisUntilFinished);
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




    /**
     * Called when playback completes. Setting remainTime to 0 makes the next idle bind reseed it
     * from the duration, and the timer is then cancelled.
     */
    public final void resetCountDown(MineVoiceInfoBean bean) {
        bean.setRemainTime(0L);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Cancels the timer without touching remainTime; the null check makes repeated calls harmless.
     */
    public final void stopCountDown() {
        Logger.log(StringDecoder.decode(""));
        // 如果之前的倒计时器正在运行，先停止
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void release() {
        // 释放播放资源
        AudioPlayer.getInstance().release();
        stopCountDown();
    }

    public final void togglePlayback(BaseViewHolder helper, MineVoiceInfoBean bean) {
        final ImageView playView = helper.getView(R.id.voice_item_mine_voice_play_iv);
        // Stops any running countdown first, whichever branch follows, so only one timer runs at a
        // time.
        stopCountDown();
        // 如果当前播放的是同一个条目，则停止播放
        if (playingPosition == helper.getAdapterPosition() && AudioPlayer.getInstance().isPlaying()) {
            playingPosition = -1;
            bean.setClickState(1);
            bean.setRemainTime(bean.getDuration());
            //暂停图片
            playView.setImageResource(R.drawable.voice_voice_type_detail_start);
            notifyDataSetChanged();
            //释放播放器
            AudioPlayer.getInstance().release();
        } else {


            // The bounds check skips a stale position that now lies past the end of the list.
            // Resetting the previous row to idle leaves only the new row in state 2.
            if (playingPosition != -1&&playingPosition<getData().size()) {
                //上一条目还原点击状态
                BaseItemBean previousItem = getData().get(playingPosition);
                if (previousItem instanceof MineVoiceInfoBean){
                    ((MineVoiceInfoBean) previousItem).setClickState(1);
                    Logger.log(StringDecoder.decode("") + bean);
                }

            }
            //切换图片
            playView.setImageResource(R.drawable.voice_voice_record_pause);
            bean.setClickState(2);
            // Recorded before playback starts, so a second tap on this row takes the stop branch.
            playingPosition =  helper.getAdapterPosition();
            // The countdown starts only in onPrepared, once the player is ready, not at tap time.
            AudioPlayer.getInstance().playOrDownload(bean.getPath(), new AudioPlayer.PlayListener() {
                @Override
                public void onPrepared(int durationSeconds) {
                    Logger.log(StringDecoder.decode("")+durationSeconds);
                    bean.setClickState(2);
                    startCountDown(bean);

                }
                @Override
                public void onCompletion() {
                Logger.log(StringDecoder.decode("") + bean);
                    bean.setClickState(1);
                    playView.setImageResource(R.drawable.voice_voice_type_detail_start);
                    resetCountDown(bean);
                    playingPosition = -1;
                    notifyDataSetChanged();
                }

                @Override
                public void onError() {
                    // Errors follow the same reset path as a normal completion.
                    onCompletion();
                }
            });
            // Redraws at once so the previous row shows idle and this row shows pause.
            notifyDataSetChanged();

        }
    }


    public final void deleteVoice(BaseViewHolder helper, MineVoiceInfoBean bean, View view) {


        // Playback is stopped before the file is removed from disk; a missing file is skipped.
        LoadingDialog.getInstance().show(activity);
        AudioPlayer.getInstance().release();
        File file = new File(bean.getPath());
        if (file.exists()) {
            file.delete();
        }
        // Removing the row, redrawing, dismissing the dialog, showing the toast and calling the
        // listener all run 1000 ms later on the view's handler. The count passed to delete is the
        // size after removal, so 3 items become 2.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData().remove(bean);
                notifyDataSetChanged();
                LoadingDialog.getInstance().dismiss();
                ToastUtil.show(StringDecoder.decode(""));
                if (listener!=null){
                    listener.delete(getData().size());
                }
            }
        }, 1000);


    }
}

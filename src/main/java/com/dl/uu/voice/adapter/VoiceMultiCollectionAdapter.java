/*
 * Backs a list of voice clips in which the user can select several rows, mark single clips as
 * collected, play one clip at a time with a per-second countdown, and share a downloaded file.
 * Type-1 rows are bound through convert, which reads the stored collection flag and then wires
 * click handlers, while type-2 rows are placeholders that get no binding. The selection lives in
 * selectedItems, keyed by position, until saveSelectedCollection writes it through CollectManager.
 * Playback is tracked by playingPosition, countDownTimer, and each item's click state and
 * remaining time, and both playing and sharing go through downloadVoice, whose success callback
 * either shares the file or plays it. Many state changes end in notifyDataSetChanged, so rows
 * redraw from item fields rather than from view state.
 */
package com.dl.uu.voice.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.uu.voice.bean.VoiceTypeDetailItemBean;
import com.dl.uu.voice.bean.VoiceTypeDetailParams;
import com.dl.uu.voice.change.R;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.io.File;
import java.util.ArrayList;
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
import app.audio.common.util.ToastUtil;
import app.audio.util.TransitionHelper;

public class VoiceMultiCollectionAdapter extends BaseMultiItemQuickAdapter<BaseItemBean, BaseViewHolder> {

    /**
     * Adapter position of the row whose clip is playing, or -1 when none is; togglePlay compares
     * it with a row's position to decide between stopping and starting.
     */
    public int playingPosition = -1;
    public Activity activity;
    public VoiceTypeDetailParams params;
    /**
     * Single timer for the playing clip: startCountDown replaces it, and cancelCountDown and
     * resetPlayState cancel it and set it to null.
     */
    public CountDownTimer countDownTimer;
    //收藏情况是否发生改变
    public boolean collectionChanged = false;
    //选中的条目
    public SparseArray<VoiceTypeDetailItemBean> selectedItems;

    /**
     * Registers item type 1 as the selectable voice row and type 2 as a placeholder row; convert
     * binds only type 1.
     */
    public VoiceMultiCollectionAdapter(Activity activity, List<BaseItemBean> list, VoiceTypeDetailParams params) {
        super(list);
        selectedItems = new SparseArray<>();
        this.activity = activity;
        this.params = params;
        addItemType(1, R.layout.voice_item_layout_voice_multi_collection);
        addItemType(2, R.layout.voice_item_layout_place_holder);
    }

    //取消播放
    public void cancelPlay() {
        // Releases the shared player and then stops the countdown, so no tick keeps updating an
        // item after playback ends.
        AudioPlayer.getInstance().release();
        cancelCountDown();
    }

    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    //保存收藏，
    public void saveSelectedCollection() {
        // With nothing selected, only a toast is shown; nothing is saved, flagged or redrawn.
        if (selectedItems.size() <= 0) {
            ToastUtil.show(StringDecoder.decode(""));
            return;
        }
        ArrayList<VoiceTypeDetailItemBean> list = new ArrayList<>();
        //将选中的条目逐一收藏
        for (int i = 0; i < selectedItems.size(); i++) {
            // SparseArray keys iterate in ascending order, so items are saved in ascending
            // position order, and null values are skipped.
            VoiceTypeDetailItemBean itemBean = selectedItems.get(selectedItems.keyAt(i));
            if (itemBean != null)
                list.add(itemBean);
        }
        // The whole selection is written in one call under params.getVoiceOneId().
        CollectManager.saveCollection(this.params.getVoiceOneId(), list);
        // the detail screen refreshes on RESULT_OK, which needs this flag
        this.collectionChanged = true;
        //刷新列表
        notifyDataSetChanged();

        ToastUtil.show(StringDecoder.decode(""));
    }

    public boolean isCollectionChanged() {
        return collectionChanged;
    }

    @Override
    public void convert(BaseViewHolder helper, final BaseItemBean item) {
        // Placeholder rows (type 2) fall through and get no binding.
        if (item.getItemType() == 1) {
            final VoiceTypeDetailItemBean detailItemBean = (VoiceTypeDetailItemBean) item;
            //初始化各个View
            boolean isCollected = CollectManager.isCollected(params.getVoiceOneId(), detailItemBean.getId());
            updateItemViews(helper, isCollected, detailItemBean);
            bindClickListeners(helper, detailItemBean);
        }
    }

    /**
     * 绑定条目中各个控件的点击事件
     */
    public final void bindClickListeners(final BaseViewHolder helper, final VoiceTypeDetailItemBean detailItemBean) {
        // Listeners are set again on each bind, so a recycled view always acts on the item and
        // holder it currently shows.
        final ImageView collectionIv = helper.getView(R.id.voice_item_voice_multi_collection_collection_iv);
        final ImageView selectIv = helper.getView(R.id.voice_item_voice_multi_collection_select_iv);
        //选择框
        updateSelectIcon(selectIv, helper);
        //收藏
        collectionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCollection(helper, collectionIv, detailItemBean);
            }
        });
        //点击整个条目切换选中状态
        helper.getView(R.id.voice_item_voice_multi_collection_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(selectIv, detailItemBean, helper);
            }
        });
        //编辑
        helper.getView(R.id.voice_item_voice_multi_collection_edit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(StringDecoder.decode(""));
            }
        });
        //分享
        helper.getView(R.id.voice_item_voice_multi_collection_share_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadVoice(helper, detailItemBean.getUrl(), detailItemBean, true);
            }
        });
        //播放
        helper.getView(R.id.voice_item_voice_type_multi_collection_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay(helper, detailItemBean);
            }
        });
        // The checkbox icon repeats the root's handler, so a tap on either one toggles the same
        // selection entry.
        selectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(selectIv, detailItemBean, helper);
            }
        });
    }

    /**
     * 重置播放状态
     */
    public final void resetPlayState(VoiceTypeDetailItemBean detailItemBean) {
        // Does the same cancel as cancelCountDown and also sets the item's remaining time to zero.
        detailItemBean.setRemainTime(0);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void updateItemViews(BaseViewHolder helper, boolean isCollected, VoiceTypeDetailItemBean detailItemBean) {
        //收藏
        ((ImageView) helper.getView(R.id.voice_item_voice_multi_collection_collection_iv)).setImageResource(isCollected ? R.drawable.voice_type_detail_item_collection_filled : R.drawable.voice_type_detail_item_collection);
        //标题
        helper.setText(R.id.voice_item_voice_multi_collection_desc_tv, detailItemBean.getName());
        //时间
        if (detailItemBean.getClickState() == 1) {
            // State 1 (stopped) shows the clip's full length; any other state shows the seconds
            // left, which startCountDown keeps updating.
            helper.setText(R.id.voice_item_voice_multi_collection_time_tv, formatDuration(detailItemBean.getDuration()));
        } else {
            helper.setText(R.id.voice_item_voice_multi_collection_time_tv, formatDuration(detailItemBean.getRemainTime()));
        }
        //播放按钮
        ImageView playIv = helper.getView(R.id.voice_item_voice_multi_collection_play_iv);
        // Only states 2 and 1 set an image; any other value leaves the view's current image in
        // place.
        switch (detailItemBean.getClickState()) {
            case 2://播放按钮被点击的时候是暂停的状态
                playIv.setImageResource(R.drawable.voice_voice_record_pause);
                break;
            case 1://停止按钮被点击的时候是播放状态
                playIv.setImageResource(R.drawable.voice_voice_type_detail_start);
                break;
        }
    }

    /**
     * 更新选择标识样式
     */
    public final void updateSelectIcon(ImageView ivSelect, BaseViewHolder helper) {
        // Selection is looked up by the holder's current adapter position, which is the same key
        // toggleSelection writes.
        VoiceTypeDetailItemBean detailItemBean = selectedItems.get(helper.getAdapterPosition());
        if (detailItemBean == null) {//没被选中
            ivSelect.setImageResource(R.drawable.voice_multi_collection_not_select);
        } else {//已经选中
            ivSelect.setImageResource(R.drawable.voice_multi_collection_select);
        }
    }

    /**
     * 切换选中状态
     */
    public final void toggleSelection(ImageView selectIv, VoiceTypeDetailItemBean detailItemBean, BaseViewHolder helper) {
        VoiceTypeDetailItemBean item = selectedItems.get(helper.getAdapterPosition());

        LottieAnimationView animationView = helper.getView(R.id.voice_item_voice_multi_collection_select_lv);
        if (item == null) {//未被选择，需要选中它
            // The icon is hidden while the Lottie view plays, but its image is set to the selected
            // state now, so it is already correct when the animation's end shows it again.
            selectIv.setVisibility(View.INVISIBLE);
            animationView.setVisibility(View.VISIBLE);
            playAnimationThenShow(helper, animationView, selectIv, StringDecoder.decode(""));
            selectIv.setImageResource(R.drawable.voice_multi_collection_select);
            selectedItems.put(helper.getAdapterPosition(), detailItemBean);
        } else {//已被选择
            // Deselecting cancels any running animation and shows the plain icon at once, with no
            // animation.
            animationView.cancelAnimation();
            animationView.setVisibility(View.INVISIBLE);
            selectIv.setVisibility(View.VISIBLE);
            selectIv.setImageResource(R.drawable.voice_multi_collection_not_select);
            // remove the entry: a null one would count as a selection at save
            selectedItems.remove(helper.getAdapterPosition());
        }
    }

    /**
     * When the animation ends or fails to load, the icon is shown again and the animation view is
     * hidden; a repeat count of 0 plays it once, and a repeat callback cancels it.
     */
    public final void playAnimationThenShow(BaseViewHolder helper, LottieAnimationView animationView, ImageView selectIv, String animationAsset) {
        // an animation that can't be loaded shows the plain icon again (Lottie's default would throw)
        animationView.setFailureListener(t -> {
            selectIv.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.INVISIBLE);
        });
        animationView.setAnimation(animationAsset);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                selectIv.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                animationView.cancelAnimation();
            }
        });
        animationView.setRepeatCount(0);
        animationView.playAnimation();
    }

    /**
     * 切换收藏状态
     */
    public final void toggleCollection(BaseViewHolder helper, ImageView collectionIv, VoiceTypeDetailItemBean detailItemBean) {
        // The new state is the inverse of the stored one, so repeated taps alternate between
        // collected and not collected.
        boolean collected = !CollectManager.isCollected(params.getVoiceOneId(), detailItemBean.getId());
        Logger.d(StringDecoder.decode("") + collected);
        // The change is stored before the view is touched, so a later bind through convert reads
        // the same value.
        CollectManager.setCollected(params.getVoiceOneId(), detailItemBean, collected);
        //标识收藏列表发生了改变
        this.collectionChanged = true;
        //更新收藏按钮状态
        collectionIv.setImageResource(collected ? R.drawable.voice_type_detail_item_collection_filled : R.drawable.voice_type_detail_item_collection);


        // Only adding to the collection animates; removing it cancels any running animation and
        // shows the plain icon immediately.
        LottieAnimationView animationView = helper.getView(R.id.voice_item_voice_multi_collection_collection_lv);
        if (collected) {//被收藏
            collectionIv.setVisibility(View.INVISIBLE);
            animationView.setVisibility(View.VISIBLE);
            playAnimationThenShow(helper, animationView, collectionIv, StringDecoder.decode(""));
        } else {//移除收藏
            animationView.cancelAnimation();
            animationView.setVisibility(View.INVISIBLE);
            collectionIv.setVisibility(View.VISIBLE);
        }

        //提示
        ToastUtil.show(StringDecoder.decode(collected ? "" : ""));
    }

    /**
     * 切换播放状态
     */
    public final void togglePlay(BaseViewHolder helper, VoiceTypeDetailItemBean detailItemBean) {
        // The player and countdown are stopped first in both branches, so at most one clip plays
        // and one timer runs.
        AudioPlayer.getInstance().release();
        ImageView playIv = helper.getView(R.id.voice_item_voice_multi_collection_play_iv);
        cancelCountDown();
        //上一个播放中的条目恢复到停止状态
        if (playingPosition != -1) {
            BaseItemBean baseItemBean = getData().get(playingPosition);
            if (baseItemBean instanceof VoiceTypeDetailItemBean) {
                VoiceTypeDetailItemBean itemBean = (VoiceTypeDetailItemBean) baseItemBean;
                itemBean.setClickState(1);
                Logger.d(StringDecoder.decode("") + detailItemBean + StringDecoder.decode("") + itemBean.getId());
            }
        }

        // Tapping the playing row again stops it. For example, with row 3 playing, a tap on row 3
        // sets playingPosition to -1, while a tap on row 5 resets row 3's item and starts row 5.
        if (playingPosition == helper.getAdapterPosition()) {//该条目正在播放，需要停止播放
            playingPosition = -1;
            playIv.setImageResource(R.drawable.voice_voice_type_detail_start);
            AudioPlayer.getInstance().release();
            detailItemBean.setClickState(1);
            notifyDataSetChanged();
        } else {//开始播放
            // The pause icon and playingPosition are set before the download finishes; the item
            // only reaches state 2 in onPrepared, once the player is ready.
            playIv.setImageResource(R.drawable.voice_voice_record_pause);
            playingPosition = helper.getAdapterPosition();
            Logger.d(StringDecoder.decode("") + detailItemBean + StringDecoder.decode("") + helper.getAdapterPosition());
            downloadVoice(helper, detailItemBean.getUrl(), detailItemBean, false);
            notifyDataSetChanged();
        }

    }

    /**
     * 全选或者取消全选
     */
    public void setAllSelected(boolean allSelected) {
        if (!allSelected) {//取消全选
            // Clearing every key deselects all rows, and the full redraw resets each checkbox
            // through updateSelectIcon.
            selectedItems.clear();
            notifyDataSetChanged();
        } else {//全选
            // Keys are list indices, and placeholder rows are skipped, so they never reach
            // saveSelectedCollection.
            List<BaseItemBean> data = getData();
            for (int i = 0; i < data.size(); i++) {
                BaseItemBean baseItemBean = data.get(i);
                if (baseItemBean instanceof VoiceTypeDetailItemBean) {
                    VoiceTypeDetailItemBean itemBean = (VoiceTypeDetailItemBean) baseItemBean;
                    selectedItems.put(i, itemBean);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 下载声音
     *
     * @param detailItemBean 声音条目
     * @param url            声音地址
     */
    public final void downloadVoice(final BaseViewHolder holder, String url, final VoiceTypeDetailItemBean detailItemBean, final boolean share) {
        final int id = detailItemBean.getId();
        Logger.d(StringDecoder.decode("") + url + StringDecoder.decode("") + id);
        // A per-id boolean in preferences records an earlier successful download, and the loading
        // dialog appears only when that flag is absent.
        boolean hasCache = PreferenceStore.getPreferences(StringDecoder.decode(""), activity).getBoolean(StringDecoder.decode("") + id, false);
        if (!hasCache) {
            LoadingDialog.getInstance().show(activity);
        }
        final DownloadTask task = DownloadManager.getInstance().create(url);
        // The target file name is built from the item id, so each clip maps to one fixed path in
        // the audio cache directory.
        task.setTargetFilePath(AudioCache.getPath() + File.separator + StringDecoder.decode("") + id + StringDecoder.decode(""));
        task.addListener(new DownloadListener() {
            @Override
            public void onFailure(DownloadTask task, Throwable ex) {
                // A failure shows a toast, logs the message and dismisses the dialog;
                // onVoiceDownloaded is not called.
                ToastUtil.show(StringDecoder.decode(""));
                Logger.d(StringDecoder.decode("") + ex.getMessage());
                LoadingDialog.getInstance().dismiss();
            }

            @Override
            public void onSuccess(DownloadTask task) {
                // The dialog is dismissed before the result is handled, whichever branch
                // onVoiceDownloaded takes.
                LoadingDialog.getInstance().dismiss();
                onVoiceDownloaded(holder, detailItemBean, task, share);
            }
        });
        task.start();
    }

    /**
     * 声音下载成功的回调
     */
    public final void onVoiceDownloaded(final BaseViewHolder holder, final VoiceTypeDetailItemBean detailItemBean, DownloadTask task, boolean share) {
        //保存缓存的标志
        PreferenceStore.getPreferences(StringDecoder.decode(""), activity).putBoolean(StringDecoder.decode("") + detailItemBean.getId(), true);
        // The cache flag is set for both sharing and playing; sharing then hands the file to
        // TransitionHelper and returns, leaving the player, timer and item state alone.
        String filePath = task.getTargetFilePath();
        if (share) {
            Logger.d(StringDecoder.decode("") + task.getTargetFilePath());
            TransitionHelper.share(activity, filePath, holder.itemView);
            return;
        }
        AudioPlayer.getInstance().release();
        // Remaining time starts at the full duration, so the row shows it until the first tick.
        detailItemBean.setRemainTime(detailItemBean.getDuration());
        Logger.d(StringDecoder.decode("") + task.getTargetFilePath());
        AudioPlayer.getInstance().playOrDownload(task.getTargetFilePath(), new AudioPlayer.PlayListener() {

            @Override
            public void onPrepared(int duration) {
                // The countdown starts only after the player reports it is prepared, and the item
                // switches to state 2 at the same point.
                startCountDown(detailItemBean);
                detailItemBean.setClickState(2);
            }

            @Override
            public void onCompletion() {
                Logger.d(StringDecoder.decode("") + detailItemBean);
                // On completion, the remaining time is cleared, the item returns to state 1, the
                // timer is cancelled and playingPosition is cleared, and then every row is
                // redrawn.
                detailItemBean.setRemainTime(0);
                detailItemBean.setClickState(1);
                VoiceMultiCollectionAdapter.this.resetPlayState(detailItemBean);
                playingPosition = -1;
                notifyDataSetChanged();
            }

            @Override
            public void onError() {
                // An error takes the same reset path as a normal end.
                onCompletion();
            }
        });
    }

    /**
     * 声音播放时长的计数
     */
    public final void startCountDown(final VoiceTypeDetailItemBean detailItemBean) {
        // Duration is in seconds, while the timer counts milliseconds with a 1000 ms interval. For
        // a 5 s clip it runs for 5000 ms, and a tick with 3400 ms left stores 3 because the
        // division truncates.
        final long duration = detailItemBean.getDuration() * 1000L;
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                detailItemBean.setRemainTime(millisUntilFinished / 1000);
                notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // onFinish only logs; the reset at the end comes from the player's onCompletion.
                Logger.d(StringDecoder.decode("") + detailItemBean);
            }
        };
        countDownTimer.start();
    }

    /**
     * 格式化时长
     *
     * @return 分秒格式
     */
    public final String formatDuration(long duration) {
        // duration is in seconds. For 125, this gives 0 hours, 2 minutes and 5 seconds. Only
        // minutes and seconds are appended, and a value below 10 gets an extra decoded prefix in
        // front of it.
        int mHour = (int) (duration / 3600);
        int mMin = ((int) (duration - mHour * 3600) / 60);
        int mSecond = (int) (duration - mHour * 3600 - mMin * 60);
        StringBuilder durationSb = new StringBuilder();

        if (mMin < 10) {
            durationSb.append(StringDecoder.decode("")).append(mMin)
                    .append(StringDecoder.decode(""));
        } else {
            durationSb.append(mMin).append(StringDecoder.decode(""));
        }
        if (mSecond < 10) {
            durationSb.append(StringDecoder.decode("")).append(mSecond);
        } else {
            durationSb.append(mSecond);
        }
        return durationSb.toString();
    }
}

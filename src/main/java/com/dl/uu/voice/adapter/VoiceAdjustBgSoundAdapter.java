/*
 * Shows a list of person sound items in a RecyclerView and puts purchase checks in front of
 * selecting them. convert draws each row's name, image, lock badge and selection frame, records
 * the holder by position in holders, and wires the row tap to selectItem. selectItem runs a fixed
 * order of steps: update the shared VoiceAdjustActivity.pendingIds, maybe redirect, maybe show a
 * one-time VipDialog built from getRandomVipSounds, maybe start the payment flow, and only then
 * move the highlight and tell selectListener. selectedPosition and holders are the state that
 * binding and selection share.
 */
package com.dl.uu.voice.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.uu.voice.bean.VoiceAdjustPersonSoundListBean;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.ui.act.VoiceAdjustActivity;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.audio.util.PaymentManager;
import app.audio.util.VoiceAccessChecker;
import app.audio.util.ActivityNavigator;
import app.core.voice.util.SelectListener;
import app.audio.util.ServerConfigManager;
import app.audio.util.UserSession;
import app.core.voice.util.VipDialog;
import app.audio.util.StringDecoder;
import app.audio.util.Logger;

public class VoiceAdjustBgSoundAdapter extends BaseMultiItemQuickAdapter<BaseItemBean, BaseViewHolder> {
    /**
     * Adapter position of the highlighted row, or -1 when none; convert compares against it to
     * draw the frame, and selectItem reads and writes it.
     */
    public int selectedPosition = -1;
    public SelectListener selectListener;
    public Activity activity;
    /**
     * Set to true in the constructor and never reassigned, so convert keeps the lock view visible
     * for locked items that do not need super-VIP.
     */
    public final boolean showLockIcon;
    /**
     * Last holder bound at each adapter position, so selectItem can hide the previous row's frame
     * directly instead of rebinding it.
     */
    public SparseArray<BaseViewHolder> holders = new SparseArray<>();

    public VoiceAdjustBgSoundAdapter(Activity activity, List<BaseItemBean> data, RecyclerView recyclerView) {
        super(data);
        this.activity = activity;
        this.showLockIcon = true;
        // Only items whose getItemType() is 1 get this layout and are drawn by convert.
        addItemType(1, R.layout.voice_item_layout_voice_bg_adjust);
    }

    /**
     * Returns null when nothing is selected, otherwise the data item at selectedPosition cast to
     * the sound bean.
     */
    public VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean getSelectedBean() {
        if (selectedPosition == -1) {
            return null;
        }
        return (VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean) getData().get(selectedPosition);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseItemBean item) {
        int itemType = item.getItemType();
        // Stored before the type check, so every bound row can be reached from selectItem by its
        // position.
        holders.put(helper.getAdapterPosition(), helper);
        if (itemType == 1) {
            VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean bean = (VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean) item;
            ImageView lock = helper.getView(R.id.voice_item_adjust_bg_sound_unlock_iv);
            int soundEffectsIsVip = bean.getSoundEffectsIsVip();
            int voiceNeedSuperVip = bean.getVoiceNeedSuperVip();
            // Reset on each bind because a recycled holder may still be GONE from an earlier item.
            lock.setVisibility(View.VISIBLE);
            // Locked case: the item's VIP flag is non-zero and VoiceAccessChecker reports no
            // purchase for its id; super-VIP items get the VIP badge image.
            if (soundEffectsIsVip != 0 && !VoiceAccessChecker.hasPurchased(bean.getId())) {
                if (voiceNeedSuperVip == 0) {
                    if (!showLockIcon) {
                        lock.setVisibility(View.GONE);
                    }
                } else {
                    lock.setImageResource(R.drawable.voice_adjust_package_vip_symbol);
                }
            } else {
                // Free or purchased items set the other badge image and hide the lock.
                lock.setImageResource(R.drawable.voice_adjust_package_already_symbol_icon);
                lock.setVisibility(View.GONE);
            }
            helper.setText(R.id.voice_item_adjust_bg_sound_name_tv, bean.getName());
            helper.setImageResource(R.id.voice_item_adjust_bg_sound_desc_iv, bean.getImageResId());
            // Hidden first and shown again only for the selected position, so a recycled holder
            // never keeps an old highlight.
            helper.getView(R.id.voice_item_adjust_bg_sound_select_fl).setVisibility(View.GONE);
            if (selectedPosition == helper.getAdapterPosition()) {
                helper.getView(R.id.voice_item_adjust_bg_sound_select_fl).setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.voice_item_adjust_bg_sound_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // helper and item are captured at bind time, so each rebind replaces the
                    // listener with the current item.
                    selectItem(helper, item);
                }
            });
        }
    }

    public final void selectItem(BaseViewHolder helper, BaseItemBean item) {
        // Runs on every tap, before any later step can return early.
        UserSession.markShown(StringDecoder.decode(""));

        VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean bean =
                (VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean) item;

        // 1. Add or clear pendingIds
        if (bean.getSoundEffectsIsVip() == 0) {
            // A free pick stores id plus 10000, e.g. id 7 stores 10007; any VIP pick empties the
            // collection, so it grows only across free picks.
            VoiceAdjustActivity.pendingIds.add(10000 + bean.getId()); // Using 10000 offset for free audios
        } else {
            VoiceAdjustActivity.pendingIds.clear();
        }

        // Read once per tap; when true it enables the redirect in step 2.
        boolean swipeToUnlock = ServerConfigManager.isVipDisabled();

        // 2. Redirect when a locked super-VIP sound is picked and the config flag is set
        if (bean.getSoundEffectsIsVip() != 0
                && !VoiceAccessChecker.hasPurchased(bean.getId())
                && bean.getVoiceNeedSuperVip() != 0
                && swipeToUnlock) {
            // pendingIds was already cleared in step 1, because this branch needs a VIP item.
            ActivityNavigator.open(activity, StringDecoder.decode(""));
            return;
        }

        // 3. Show the VIP sound popup (only if not shown before)
        if (!UserSession.wasShown(StringDecoder.decode("")) && !VoiceAdjustActivity.vipPopupShown) {
            // Needs more than two entries, which only free picks add and any VIP pick removes.
            if (VoiceAdjustActivity.pendingIds.size() > 2) {
                ArrayList<VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean> freeSounds = getRandomVipSounds();
                // With no eligible sounds the popup is skipped and the tap goes on to step 4.
                if (freeSounds.size() > 0) {
                    // Picking a sound in the dialog starts the payment flow through showVipDialog;
                    // it does not select the row in this list.
                    VipDialog.newInstance(activity, 1, freeSounds).setOnItemSelectedListener(new VipDialog.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean bean) {
                            showVipDialog(bean);
                        }
                    });
                    VoiceAdjustActivity.vipPopupShown = true; // Mark as shown so it won't trigger again
                    return; // Stop further selection
                }
            }
        }

        // 4. Check if audio access is already granted
        if (bean.getSoundEffectsIsVip() != 0 && !VoiceAccessChecker.hasAccess(bean.getId())) {
            // Uses hasAccess here, while convert and step 2 use hasPurchased; a VIP item that
            // fails this check stops here and leaves the highlight unchanged.
            showVipDialog(bean);
            return;
        }

        // 5. Update UI selection
        int adapterPosition = helper.getAdapterPosition();
        // With selectedPosition at -1, SparseArray.get returns null, so no earlier frame is
        // hidden.
        BaseViewHolder lastHolder = holders.get(selectedPosition);
        Logger.debug(StringDecoder.decode("") + lastHolder);
        if (lastHolder != null) {
            lastHolder.getView(R.id.voice_item_adjust_bg_sound_select_fl).setVisibility(View.GONE);
        }

        // A second tap on the highlighted row clears the selection and returns without calling
        // selectListener.
        if (adapterPosition == selectedPosition) {
            selectedPosition = -1; // Deselect if clicked again
            return;
        }
        selectedPosition = adapterPosition;
        helper.getView(R.id.voice_item_adjust_bg_sound_select_fl).setVisibility(View.VISIBLE);

        // 6. Notify listener
        if (selectListener != null) {
            // Gets the new position and bean; it is not reached on deselect.
            selectListener.onBgSoundSelected(helper.getAdapterPosition(), bean);
        }
    }

    /**
     * Collects items whose VIP flag is exactly 1 and that lack access. It returns all of them when
     * there are at most two, otherwise two random ones; e.g. 5 eligible give 2, 2 give both, 0
     * give an empty list.
     */
    public final ArrayList<VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean> getRandomVipSounds() {
        ArrayList<VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean> freeSounds = new ArrayList<>();
        ArrayList<VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean> vipSounds = new ArrayList<>();

        for (BaseItemBean data : getData()) {
            VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean sound = ((VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean) data);
            if (sound.getSoundEffectsIsVip() == 1 && !VoiceAccessChecker.hasAccess(sound.getId())) {
                vipSounds.add(sound);
            }
        }

        // Ensure only up to 2 random VIP audio items are chosen
        if (vipSounds.size() > 2) {
            // Draws with a new Random each pass and retries when the candidate equals one already
            // taken, until two are held.
            while (freeSounds.size() < 2) {
                VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean candidate = vipSounds.get(new Random().nextInt(vipSounds.size()));
                if (!freeSounds.contains(candidate)) {
                    freeSounds.add(candidate);
                }
            }
        } else {
            freeSounds.addAll(vipSounds);
        }
        return freeSounds;
    }

    public SelectListener getSelectListener() {
        return selectListener;
    }

    /**
     * Starts the payment flow with the adapter's context.
     */
    public final void showVipDialog(VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean bean) {
        PaymentManager.Companion.launchFlow(getContext(), StringDecoder.decode(""));
    }

    /**
     * May be left null; selectItem checks for null before calling it.
     */
    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
}

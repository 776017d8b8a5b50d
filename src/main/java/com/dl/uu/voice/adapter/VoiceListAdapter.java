/*
 * Lays voice packages out as a three-column grid with two row kinds: type 1 standard tiles and
 * type 2 top guide tiles. convert caches each holder by position. For type 1 it sets a
 * third-of-screen width, shows the bottom line only on the last row, and decides the lock overlay
 * from isVoiceAvailable and config flags read once in the constructor. Both kinds take their play
 * count from VoiceCountUtils. Both open the detail screen through openVoiceDetail, which passes
 * voiceOneId and the vip type chosen from entryType.
 */
package com.dl.uu.voice.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.uu.voice.bean.VoiceDataBean;
import com.dl.uu.voice.bean.VoiceTypeDetailParams;
import com.dl.uu.voice.change.R;
import com.dl.uu.voice.ui.act.VoiceTypeDetailActivity;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.text.DecimalFormat;
import java.util.List;

import app.audio.base.util.VoiceCountUtils;
import app.audio.util.VoiceAccessChecker;
import app.audio.util.ServerConfigManager;
import app.audio.base.util.ImageLoader;
import app.audio.util.StringDecoder;
import app.audio.util.DensityUtils;

/**
 * 变声列表
 */
public class VoiceListAdapter extends BaseMultiItemQuickAdapter<BaseItemBean, BaseViewHolder> {

    /**
     * Keyed by adapter position; each rebind overwrites the entry for its position, and this class
     * never removes entries.
     */
    public SparseArray<BaseViewHolder> holderCache = new SparseArray<>();
    public Activity activity;
    public static boolean showVipTag;
    /**
     * Starts at 0. Setting it to 1 makes isVoiceAvailable grant every package except the
     * voiceVipType 1 case that returns early.
     */
    public int vipLevel = 0;
    public int voiceOneId;
    public final int entryType;
    /**
     * Read once at construction; a later change in user state is not picked up until a new adapter
     * is built.
     */
    public boolean isFreeUser;

    /**
     * This flag and showVipSymbol both come from ServerConfigManager.isVipDisabled() at
     * construction and are final.
     */
    public final boolean showLockedVoice;
    public final boolean showVipSymbol;
    public final float itemWidth;


    public VoiceListAdapter(Activity activity, List<BaseItemBean> itemList, int voiceOneId, int type, RecyclerView rv) {
        super(itemList);
        this.activity = activity;
        this.entryType = type;
        this.voiceOneId = voiceOneId;
        addItemType(1, R.layout.voice_item_layout_voice_list);
        addItemType(2, R.layout.voice_item_layout_voice_top_guide_list);
        showLockedVoice = ServerConfigManager.isVipDisabled();
        showVipSymbol = ServerConfigManager.isVipDisabled();
        isFreeUser = VoiceAccessChecker.isFreeUser();

        // Example: a 1080-pixel-wide screen gives 360.0; convert truncates this to an int when it
        // sets each tile's width.
        itemWidth = DensityUtils.getScreenWidth(activity) / 3f;


    }

    /**
     * Divides by 10000 and then by 10.9. Example: 545000 becomes 54.5 and then 5.0, which is
     * formatted and wrapped in the surrounding text.
     */
    public final String formatCollectionCount(int voiceCount) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        // 收藏数按播放数折算
        return StringDecoder.decode("") + df.format((double) voiceCount / 10000 / 10.9d) + StringDecoder.decode("");
    }

    /**
     * Fills a type-2 tile from the same play count as the collection figure. It sets no width or
     * bottom line, and it only switches a VIP icon on. It does not use the unlock overlay.
     */
    public final void bindTopGuideItem(BaseViewHolder holder, BaseItemBean item) {
        VoiceDataBean.VoiceListBean.VoiceOneListBean voiceInfo = (VoiceDataBean.VoiceListBean.VoiceOneListBean) item;
        int playCount = getPlayCount(voiceInfo);
        holder.setText(R.id.voice_item_voice_list_play_count_tv, formatPlayCount(playCount));
        holder.setText(R.id.voice_item_voice_list_collection_count_tv, formatCollectionCount(playCount));

        ImageView iv = holder.getView(R.id.voice_item_voice_list_package_state_iv);
        TextView tv = holder.getView(R.id.voice_item_voice_list_package_state_tv);
        // The icon is hidden and the text reset first, so a recycled holder does not keep a
        // previous tile's state.
        iv.setVisibility(View.GONE);
        tv.setVisibility(View.VISIBLE);
        tv.setText(StringDecoder.decode(""));
        if (isVoiceAvailable(voiceInfo)) {
            iv.setVisibility(View.GONE);
            tv.setText(StringDecoder.decode(""));
        } else {
            int needVip = voiceInfo.getVoiceTwoNeedSuperVip();
            // The VIP icon appears only for a locked package that needs super VIP while
            // showVipSymbol is true; otherwise the icon stays hidden.
            if (needVip != 0) {
                if (showVipSymbol) {
                    iv.setImageResource(R.drawable.voice_package_vip_symbol);
                    iv.setVisibility(View.VISIBLE);
                }
            }
        }

        holder.setText(R.id.voice_item_voice_list_tv_count, voiceInfo.getVoice_count() + StringDecoder.decode(""));
        holder.setText(R.id.voice_item_voice_list_tv_desc, voiceInfo.getVoiceTwoName());
        ImageLoader.load(activity, voiceInfo.getVoiceTwoImage(), (ImageView) holder.getView(R.id.voice_item_voice_list_iv), R.drawable.voice_list_weak_net_default_icon);
        holder.getView(R.id.voice_item_voice_list_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVoiceDetail(holder, voiceInfo);
            }
        });
    }

    /**
     * Scales the count down by 10000 before formatting. Example: 25000 becomes 2.5, followed by
     * the suffix text.
     */
    public final String formatPlayCount(int voiceCount) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        return df.format((double) voiceCount / 10000) + StringDecoder.decode("");
    }

    @Override
    public void convert(BaseViewHolder holder, BaseItemBean item) {
        int type = item.getItemType();
        int position = holder.getAdapterPosition();
        // Done before the type switch, so holders of both item types are cached.
        holderCache.put(position, holder);
        switch (type) {
            case 1:
                View rootLayout = holder.getView(R.id.voice_item_voice_list_root);
                View bottomLineView = holder.getView(R.id.voice_item_voice_list_view);
                // getData().size() counts items of both types. Example: with 7 items, maxRow is
                // (7-1)/3 = 2, so only position 6 (row 2) shows the bottom line.
                int maxRow = (getData().size() - 1) / 3;
                int currentRow = position / 3;  // 当前item所在的行
                if (currentRow == maxRow) {
                    bottomLineView.setVisibility(View.VISIBLE);
                } else {
                    bottomLineView.setVisibility(View.GONE);
                }
                ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
                params.width = (int) itemWidth;
                rootLayout.setLayoutParams(params);

                VoiceDataBean.VoiceListBean.VoiceOneListBean voiceInfo = (VoiceDataBean.VoiceListBean.VoiceOneListBean) item;
                holder.getView(R.id.voice_item_voice_list_iv_top_hot).setVisibility(View.GONE);
                // The play count text is still set below, but it stays hidden for type-1 tiles.
                holder.getView(R.id.voice_item_voice_list_play_count_tv).setVisibility(View.GONE);
                holder.setText(R.id.voice_item_voice_list_play_count_tv, formatPlayCount(getPlayCount(voiceInfo)));

                RelativeLayout unlockRl = holder.getView(R.id.voice_item_voice_list_unlock_rl);
                ImageView packageStateIv = holder.getView(R.id.voice_item_voice_list_package_state_iv);
                // The overlay is shown by default and each branch below only hides it. An
                // unavailable package keeps it unless a branch says otherwise.
                unlockRl.setVisibility(View.VISIBLE);
                if (isVoiceAvailable(voiceInfo)) {
                    unlockRl.setVisibility(View.GONE);
                } else {
                    int needVip = voiceInfo.getVoiceTwoNeedSuperVip();
                    // A locked package that needs no super VIP keeps the overlay only when
                    // showLockedVoice is true.
                    if (needVip == 0) {
                        if (!showLockedVoice) {
                            unlockRl.setVisibility(View.GONE);
                        }
                    } else {
                        // A locked super-VIP package gets the VIP symbol and keeps the overlay
                        // when showVipSymbol is true. Otherwise the overlay is hidden unless
                        // showLockedVoice is true.
                        if (showVipSymbol) {
                            packageStateIv.setImageResource(R.drawable.voice_package_vip_symbol);
                        } else if (!showLockedVoice) {
                            unlockRl.setVisibility(View.GONE);
                        }
                    }
                }

                holder.setText(R.id.voice_item_voice_list_tv_count, voiceInfo.getVoice_count() + StringDecoder.decode(""));
                holder.setText(R.id.voice_item_voice_list_tv_desc, voiceInfo.getVoiceTwoName());
                ImageLoader.load(activity, voiceInfo.getVoiceTwoImage(), (ImageView) holder.getView(R.id.voice_item_voice_list_iv), R.drawable.voice_list_weak_net_default_icon);
                holder.getView(R.id.voice_item_voice_list_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openVoiceDetail(holder, voiceInfo);
                    }
                });
                // Tapping the lock overlay opens the same detail screen as tapping the tile.
                unlockRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openVoiceDetail(holder, voiceInfo);

                    }
                });
                break;
            case 2:
                bindTopGuideItem(holder, item);
                break;
            default:
        }

    }

    /**
     * 音包是否可用
     */
    public final boolean isVoiceAvailable(VoiceDataBean.VoiceListBean.VoiceOneListBean voiceInfo) {
        // A package with voiceVipType 1 is unavailable whenever shouldShowSplashAd() is false.
        // This check overrides every grant tested below.
        if (voiceInfo.getVoiceVipType() == 1) {
            if (!ServerConfigManager.shouldShowSplashAd()) {
                return false;
            }
        }

        // Otherwise any one grant is enough: a non-VIP package, vipLevel 1, a per-package unlock
        // by voiceTwoId, a free user, or packages made free by config.
        return voiceInfo.getVoiceTwoIsVip() == 0 || vipLevel == 1 || VoiceAccessChecker.isVoiceUnlocked(voiceInfo.getVoiceTwoId()) || isFreeUser || ServerConfigManager.isPackageFree();
    }

    public final int getPlayCount(VoiceDataBean.VoiceListBean.VoiceOneListBean voiceInfo) {
        // The count is looked up by voiceTwoId through VoiceCountUtils, not taken from the item's
        // voice_count field.
        return VoiceCountUtils.getCount(voiceInfo.getVoiceTwoId());
    }

    public void openVoiceDetail(BaseViewHolder holder, VoiceDataBean.VoiceListBean.VoiceOneListBean voiceInfo) {
        VoiceTypeDetailParams params = new VoiceTypeDetailParams();
        params.setVoiceOneId(voiceOneId);
        params.setVoiceInfo(voiceInfo);
        // An entryType of 1 forces vip type 1 on the detail screen whatever the package says; any
        // other entryType passes the package's own voiceVipType.
        if (entryType == 1) {
            params.setVoiceVipType(1);
        } else {
            params.setVoiceVipType(voiceInfo.getVoiceVipType());
        }
        VoiceTypeDetailActivity.start(activity, params);
    }
}

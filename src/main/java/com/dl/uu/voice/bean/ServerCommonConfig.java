/*
 * Receives the backend's common config through Gson, which fills each field from its
 * SerializedName key, and exposes it through plain getters. Keys missing from the response leave
 * the Java defaults: false for the booleans, 0 for the int switches and null for the lists, so
 * callers must check a list before using it.
 */
package com.dl.uu.voice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Common config from the backend (start-up switches: force page, splash ad, VIP, ad times, channel lists).
 */
public class ServerCommonConfig {

    @SerializedName("show_force_page")
    public boolean showForcePage;

    @SerializedName("open_first_splash")
    public boolean openFirstSplash;

    @SerializedName("package_free_state")
    public boolean packageFreeState;

    /**
     * Any of these three lists is null when its key is absent, while an empty JSON array yields an
     * empty list instead.
     */
    @SerializedName("close_tt_event")
    public List<String> closeTtEvent;

    @SerializedName("shen_he_channel_list")
    public List<String> shenHeChannelList;

    @SerializedName("ad_close_channel_list")
    public List<String> adCloseChannelList;

    /**
     * Kept as ints; the meaning of each value is left to the code that reads them.
     */
    @SerializedName("vip_open")
    public int vipOpen;

    @SerializedName("force_vip")
    public int forceVip;

    @SerializedName("is_open_vip_short_cut")
    public int isOpenVipShortCut;

    @SerializedName("splash_ad_type")
    public int splashAdType;

    /** Each entry is "start<sep>end", parsed with DateFormats.dateFormat. */
    @SerializedName("ad_show_time")
    public ArrayList<String> adShowTime;

    public boolean showForcePage() {
        return showForcePage;
    }

    public boolean isOpenFirstSplash() {
        return openFirstSplash;
    }

    public boolean isPackageFreeState() {
        return packageFreeState;
    }

    public List<String> getCloseTtEvent() {
        return closeTtEvent;
    }

    public List<String> getShenHeChannelList() {
        return shenHeChannelList;
    }

    public List<String> getAdCloseChannelList() {
        return adCloseChannelList;
    }

    public int getVipOpen() {
        return vipOpen;
    }

    public int getForceVip() {
        return forceVip;
    }

    public int getIsOpenVipShortCut() {
        return isOpenVipShortCut;
    }

    public int getSplashAdType() {
        return splashAdType;
    }

    public ArrayList<String> getAdShowTime() {
        return adShowTime;
    }
}

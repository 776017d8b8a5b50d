/*
 * Holds the two recommendation lists of a response, each parsed by Gson into the same entry type
 * used in VoiceDataBean.
 */
package com.dl.uu.voice.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.audio.util.StringDecoder;

/**
 * @Description : AI VOICE  推荐部分 一级列表
 */
public class VoiceRecommendData {

    @SerializedName("recommend")
    public List<VoiceDataBean.VoiceListBean.VoiceOneListBean> voiceOneList;

    /**
     * Parsed from the separate recommend_hot key. Either list stays null if its key is missing.
     */
    @SerializedName("recommend_hot")
    public List<VoiceDataBean.VoiceListBean.VoiceOneListBean> voiceOneHotList;

    public List<VoiceDataBean.VoiceListBean.VoiceOneListBean> getVoiceOneHotList() {
        return voiceOneHotList;
    }
    public List<VoiceDataBean.VoiceListBean.VoiceOneListBean> getVoiceOneList() {
        return voiceOneList;
    }
    public void setVoiceOneHotList(List<VoiceDataBean.VoiceListBean.VoiceOneListBean> voiceOneHotList) {
        this.voiceOneHotList = voiceOneHotList;
    }
    public void setVoiceOneList(List<VoiceDataBean.VoiceListBean.VoiceOneListBean> voiceOneList) {
        this.voiceOneList = voiceOneList;
    }

    /**
     * Prints voiceOneList through List.toString, which calls each entry's own toString.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + voiceOneList +
                '}';
    }
}

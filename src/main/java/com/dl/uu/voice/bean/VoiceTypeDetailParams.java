/*
 * Groups a category id, a vip_type value and a selected voice entry into one Serializable object.
 * The first two fields are also mapped by Gson keys.
 */
package com.dl.uu.voice.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.audio.util.StringDecoder;

/**
 * @Description : AI VOICE 二级详情 获取参数
 */
public class VoiceTypeDetailParams implements Serializable {

    @SerializedName("voiceOneId")
    public int voiceOneId;

    @SerializedName("vip_type")
    public int voiceVipType;

    public int getVoiceVipType() { return voiceVipType; }
    public int getVoiceOneId() {
        return voiceOneId;
    }
    public void setVoiceVipType(int voiceVipType) { this.voiceVipType = voiceVipType; }
    public void setVoiceOneId(int voiceOneId) {
        this.voiceOneId = voiceOneId;
    }

    /**
     * Holds a whole entry from VoiceDataBean. toString prints it through that entry's own toString
     * after voiceOneId and leaves out voiceVipType.
     */
    @SerializedName("voiceInfo")
    public VoiceDataBean.VoiceListBean.VoiceOneListBean voiceInfo;

    public VoiceDataBean.VoiceListBean.VoiceOneListBean getVoiceInfo() { return voiceInfo; }
    public void setVoiceInfo(VoiceDataBean.VoiceListBean.VoiceOneListBean voiceInfo) { this.voiceInfo = voiceInfo; }

    @Override
    public String toString() {
        return StringDecoder.decode("") + voiceOneId +
                StringDecoder.decode("") + voiceInfo +
                '}';
    }
}

/*
 * Gson model of the main page's category list. Each entry has an id, a name, a URL and a vip_type
 * value, and implements BaseItemBean so it can sit in a typed list.
 */
package com.dl.uu.voice.bean;

import com.google.gson.annotations.SerializedName;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.List;

/**
 * @Description : AI VOICE ，全部类型
 */
public class VoiceMainPageBean {

    @SerializedName("voiceList")
    public List<VoiceListBean> voiceList;
    public List<VoiceListBean> getVoiceList() {
        return voiceList;
    }
    public void setVoiceList(List<VoiceListBean> voiceList) {
        this.voiceList = voiceList;
    }

    /**
     *                    主页部分
     */
    public static class VoiceListBean implements BaseItemBean {

        @SerializedName("voiceOneId")
        public int voiceOneId;

        @SerializedName("voiceOneName")
        public String voiceOneName;

        @SerializedName("voiceOneUrl")
        public String voiceOneUrl;

        /**
         * Keeps 0 when vip_type is missing from the JSON, because Gson runs the field initializer
         * through the implicit constructor.
         */
        @SerializedName("vip_type")
        public int vipType = 0;

        /**
         * Always reports type 1; unlike the entries in VoiceDataBean, there is no field to change
         * it.
         */
        @Override
        public int getItemType() {
            return 1;
        }

        public int getVipType() {
            return vipType;
        }

        public int getVoiceOneId() {
            return voiceOneId;
        }
        public String getVoiceOneName() {
            return voiceOneName;
        }
        public String getVoiceOneUrl() {
            return voiceOneUrl;
        }
        public void setVoiceOneId(int voiceOneId) {
            this.voiceOneId = voiceOneId;
        }
        public void setVoiceOneName(String voiceOneName) {
            this.voiceOneName = voiceOneName;
        }
        public void setVoiceOneUrl(String voiceOneUrl) {
            this.voiceOneUrl = voiceOneUrl;
        }
    }

}

/*
 * Gson-mapped model of a two-level voice catalogue. The top object holds a list of categories, and
 * each category holds an id, a name and its list of voice entries. Gson fills the public fields
 * from the JSON keys named in @SerializedName. The getters and setters read and write the same
 * fields with no checks, so null lists pass through unchanged. Each entry also implements
 * BaseItemBean and returns a settable type number from getItemType.
 */
package com.dl.uu.voice.bean;

import com.google.gson.annotations.SerializedName;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.List;

import app.audio.util.StringDecoder;

/**
 * @Description : AI VOICE
 */
public class VoiceDataBean {

    /**
     * Has no initializer, so it stays null when the JSON has no voiceList key.
     */
    @SerializedName("voiceList")
    public List<VoiceListBean> voiceList;

    public List<VoiceListBean> getVoiceList() {
        return voiceList;
    }
    public void setVoiceList(List<VoiceListBean> voiceList) {
        this.voiceList = voiceList;
    }

    public static class VoiceListBean {

        /**
         * Category id; each child entry carries its own voiceOneId under the same JSON key.
         */
        @SerializedName("voiceOneId")
        public int voiceOneId;

        @SerializedName("voiceOneName")
        public String voiceOneName;

        @SerializedName("voiceOneList")
        public List<VoiceOneListBean> voiceOneList;


        public int getVoiceOneId() {
            return voiceOneId;
        }
        public List<VoiceOneListBean> getVoiceOneList() { return voiceOneList; }
        public String getVoiceOneName() {
            return voiceOneName;
        }
        public void setVoiceOneId(int voiceOneId) {
            this.voiceOneId = voiceOneId;
        }
        public void setVoiceOneList(List<VoiceOneListBean> voiceOneList) {
            this.voiceOneList = voiceOneList;
        }
        public void setVoiceOneName(String voiceOneName) {
            this.voiceOneName = voiceOneName;
        }

        /**
         * One voice entry, also used as the element type of both lists in VoiceRecommendData and
         * as VoiceTypeDetailParams.voiceInfo.
         */
        public static class VoiceOneListBean implements BaseItemBean {

            @SerializedName("voiceOneId")
            public int voiceOneId;

            @SerializedName("voiceTwoId")
            public int voiceTwoId;

            @SerializedName("voiceTwoImage")
            public String voiceTwoImage;

            @SerializedName("voiceTwoUrl")
            public String voiceTwoUrl;

            @SerializedName("voiceTwoGold")
            public int voiceTwoGold;

            @SerializedName("voiceTwoName")
            public String voiceTwoName;

            /**
             * 0&1
             */
            @SerializedName("voiceTwoNeedSuperVip")
            public int voiceTwoNeedSuperVip=0;

            /**
             * Like voiceTwoNeedSuperVip above, this flag starts at 0. Gson builds the class
             * through its implicit no-arg constructor, so that initial value survives when the key
             * is absent.
             */
            @SerializedName("voiceTwoIsVip")
            public int voiceTwoIsVip=0;

            @SerializedName("pre_voice_info")
            public PreVoiceInfoBean prePlayVoice;

            @SerializedName("voice_count")
            public int voice_count;

            @SerializedName("isHot")
            public int isHot =0;

            /**
             * The JSON key vip_type is stored under a different Java name; VoiceTypeDetailParams
             * reads the same key into its own voiceVipType.
             */
            @SerializedName("vip_type")
            public int voiceVipType = 0;

            public int bsqitemType = 1;

            public int getBsqitemType() {
                return bsqitemType;
            }

            public int getIsHot() {
                return isHot;
            }

            /**
             * Returns bsqitemType rather than a constant, so calling setBsqitemType(2) changes the
             * reported item type from the default 1 to 2.
             */
            @Override
            public int getItemType() {
                return bsqitemType;
            }

            public PreVoiceInfoBean getPrePlayVoice() {
                return prePlayVoice;
            }
            public int getVoiceOneId() {
                return voiceOneId;
            }
            public int getVoiceTwoGold() {
                return voiceTwoGold;
            }
            public int getVoiceTwoId() {
                return voiceTwoId;
            }
            public String getVoiceTwoImage() {
                return voiceTwoImage;
            }
            public int getVoiceTwoIsVip() {
                return voiceTwoIsVip;
            }
            public String getVoiceTwoName() {
                return voiceTwoName;
            }
            public int getVoiceTwoNeedSuperVip() {
                return voiceTwoNeedSuperVip;
            }
            public String getVoiceTwoUrl() {
                return voiceTwoUrl;
            }
            public int getVoiceVipType() { return voiceVipType; }
            public int getVoice_count() {
                return voice_count;
            }
            public void setBsqitemType(int bsqitemType) { this.bsqitemType = bsqitemType; }
            public void setIsHot(int isHot) { this.isHot = isHot; }
            public void setPrePlayVoice(PreVoiceInfoBean prePlayVoice) {
                this.prePlayVoice = prePlayVoice;
            }
            public void setVoiceOneId(int voiceOneId) {
                this.voiceOneId = voiceOneId;
            }
            public void setVoiceTwoGold(int voiceTwoGold) {
                this.voiceTwoGold = voiceTwoGold;
            }
            public void setVoiceTwoId(int voiceTwoId) {
                this.voiceTwoId = voiceTwoId;
            }
            public void setVoiceTwoImage(String voiceTwoImage) {
                this.voiceTwoImage = voiceTwoImage;
            }
            public void setVoiceTwoIsVip(int voiceTwoIsVip) {
                this.voiceTwoIsVip = voiceTwoIsVip;
            }
            public void setVoiceTwoName(String voiceTwoName) {
                this.voiceTwoName = voiceTwoName;
            }
            public void setVoiceTwoNeedSuperVip(int voiceTwoNeedSuperVip) {
                this.voiceTwoNeedSuperVip = voiceTwoNeedSuperVip;
            }
            public void setVoiceTwoUrl(String voiceTwoUrl) {
                this.voiceTwoUrl = voiceTwoUrl;
            }
            public void setVoiceVipType(int voiceVipType) {
                this.voiceVipType = voiceVipType;
            }
            public void setVoice_count(int voice_count) {
                this.voice_count = voice_count;
            }

            /**
             * Joins decoded labels with field values in a fixed order. Each string field is
             * followed by a closing quote. prePlayVoice is printed through its own toString, or as
             * null when absent. voiceTwoNeedSuperVip, voiceVipType and bsqitemType do not appear
             * in the result.
             */
            @Override
            public String toString() {
                return StringDecoder.decode("") + voiceOneId +
                        StringDecoder.decode("") + voiceTwoGold +
                        StringDecoder.decode("") + voiceTwoId +
                        StringDecoder.decode("") + voiceTwoImage + '\'' +
                        StringDecoder.decode("") + voiceTwoIsVip +
                        StringDecoder.decode("") + voiceTwoName + '\'' +
                        StringDecoder.decode("") + voiceTwoUrl + '\'' +
                        StringDecoder.decode("") + voice_count +
                        StringDecoder.decode("") + isHot +
                        StringDecoder.decode("") + prePlayVoice +
                        '}';
            }
        }
    }

}

/*
 * Holds the sound effect list that Gson parses from the soundEffectsList key; each nested entry is
 * also a list item, and its getItemType always returns 1.
 */
package com.dl.uu.voice.bean;

import com.google.gson.annotations.SerializedName;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.List;

/**
 * The sound-effect list from the backend.
 */
public class VoiceAdjustPersonSoundListBean {

    /**
     * Null when the key is missing from the response.
     */
    @SerializedName("soundEffectsList")
    public List<AdjustPersonSoundInfoBean> soundEffectsList;

    public List<AdjustPersonSoundInfoBean> getSoundEffectsList() {
        return soundEffectsList;
    }

    /** One effect: type 1 is changed on the phone (AiSound), others are an effect audio from the backend. */
    public static class AdjustPersonSoundInfoBean implements BaseItemBean {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("type")
        public int type;

        /**
         * Has no SerializedName, so Gson still maps it by its own name; when the response lacks
         * it, it stays 0 until setImageResId stores a local drawable id.
         */
        public int imageResId;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getImageResId() {
            return imageResId;
        }

        public void setImageResId(int imageResId) {
            this.imageResId = imageResId;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}

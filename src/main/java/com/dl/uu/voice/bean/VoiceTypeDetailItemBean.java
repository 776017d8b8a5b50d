/*
 * One playable item in a category's detail list. Gson fills the id, name, url, duration and parent
 * ids. The remaining fields hold client state: remaining time, local file path, list position,
 * click state and a download flag. getItemType returns the settable itemType, so the same class
 * can stand for rows of different layouts.
 */
package com.dl.uu.voice.bean;

import com.google.gson.annotations.SerializedName;
import com.sdk.globals.payment.bean.BaseItemBean;

import app.audio.util.StringDecoder;

/**
 * @Description : AI VOICE 二级详情 数据
 */
public class VoiceTypeDetailItemBean implements BaseItemBean {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("url")
    public String url;

    @SerializedName("duration")
    public long duration;

    @SerializedName("voiceOneId")
    public int voiceOneId;

    /**
     * Starts at -1 rather than 0, so an item whose JSON lacks voiceTwoId still holds -1 after
     * parsing.
     */
    @SerializedName("voiceTwoId")
    public int voiceTwoId = -1;

    public long remainTime;

    /**
     * 下载完成后存储的路径
     */
    public String path;

    /**
     * 在列表中的位置
     */
    public int position;

    public int clickState = 1;

    /**
     * Read and written directly, as it has no getter or setter.
     */
    public boolean isDownLoad = false;

    public int itemType = 1;


    @Override
    public int getItemType() {
        return itemType;
    }

    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public long getDuration() {
        return duration;
    }
    // built from the id, the url field is not used here
    public String getUrl() {
        return StringDecoder.decode("") + getId() + StringDecoder.decode("");
    }

    public int getVoiceOneId() {
        return voiceOneId;
    }
    public int getVoiceTwoId() {
        return voiceTwoId;
    }
    public void setVoiceOneId(int voiceOneId) {
        this.voiceOneId = voiceOneId;
    }
    public void setVoiceTwoId(int voiceTwoId) {
        this.voiceTwoId = voiceTwoId;
    }

    public long getRemainTime() {
        return remainTime;
    }

    /**
     * Changes what getItemType returns, for example 2 instead of the default 1.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getPath() {
        return path;
    }

    public int getPosition() {
        return position;
    }
    public int getClickState() {
        return clickState;
    }

    public void setId(int id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setDuration(long duration) {
        this.duration = duration;
    }
    /**
     * In this class the stored url is read only by toString; getUrl does not consult it.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public void setClickState(int clickState) {
        this.clickState = clickState;
    }
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Prints url from the field, so the result can differ from what getUrl returns.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + id +
                StringDecoder.decode("") + name + '\'' +
                StringDecoder.decode("") + url + '\'' +
                StringDecoder.decode("") + duration +
                StringDecoder.decode("") + voiceOneId +
                StringDecoder.decode("") + voiceTwoId +
                StringDecoder.decode("") + remainTime +
                StringDecoder.decode("") + path + '\'' +
                StringDecoder.decode("") + position +
                StringDecoder.decode("") + clickState +
                StringDecoder.decode("") + isDownLoad +
                '}';
    }

}

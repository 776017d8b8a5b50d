/*
 * Describes one recorded file for the mine-voice list. Title and path are fixed at construction,
 * while duration, remaining time and play state can change as playback runs; getItemType always
 * returns 1.
 */
package com.dl.uu.voice.bean;

import com.sdk.globals.payment.bean.BaseItemBean;

/**
 * 我的声音：一条本地录音（标题、文件路径、时长秒数、播放状态）
 */
public class MineVoiceInfoBean implements BaseItemBean {

    public String title;

    public String path;

    /**
     * 时长（秒）
     */
    public long duration;

    /**
     * Starts at 0 and changes through setRemainTime or a direct write, since the field is public.
     */
    public long remainTime;

    /**
     * 1 停止，2 播放中
     */
    public int clickState = 1;

    public MineVoiceInfoBean(String title, String path, long duration) {
        this.title = title;
        this.path = path;
        this.duration = duration;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public int getClickState() {
        return clickState;
    }

    public void setClickState(int clickState) {
        this.clickState = clickState;
    }
}

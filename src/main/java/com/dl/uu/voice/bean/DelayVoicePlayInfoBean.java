/*
 * Carries one delay option as a label and a second count fixed in the constructor; getItemType
 * always returns 1, so every option uses the same item type.
 */
package com.dl.uu.voice.bean;

import com.sdk.globals.payment.bean.BaseItemBean;

/**
 * 悬浮窗延迟播放选项：显示文字和延迟秒数（-1 表示不延迟）
 */
public class DelayVoicePlayInfoBean implements BaseItemBean {

    public String text;

    public int second;

    public DelayVoicePlayInfoBean(String text, int second) {
        this.text = text;
        this.second = second;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public String getText() {
        return text;
    }

    public int getSecond() {
        return second;
    }
}

/*
 * Wraps one drawable resource id for a banner page, passed in at construction and read through
 * getImageId.
 */
package com.dl.uu.voice.bean;

/**
 * 录音会员引导轮播的一页（图片资源）
 */
public class RecordVipGuideBannerBean {

    public int imageId;

    public RecordVipGuideBannerBean(int imageId) {
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }
}

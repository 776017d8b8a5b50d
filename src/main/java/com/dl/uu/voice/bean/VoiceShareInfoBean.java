/*
 * Describes one share target in a list: a display name, a package name and an icon Drawable, all
 * set by the constructor. It carries no Gson annotations and is built in code.
 */
package com.dl.uu.voice.bean;

import android.graphics.drawable.Drawable;

import com.sdk.globals.payment.bean.BaseItemBean;

import app.audio.util.StringDecoder;

/**
 * @Description : AI VOICE 分享信息
 */
public class VoiceShareInfoBean implements BaseItemBean{

    /**
     * Not set by the constructor, so it stays 0 until setSort is called.
     */
    public int sort;

    public String sharePackage;

    /**
     * 分享渠道名称
     */
    public String appName;

    public Drawable image;

    public VoiceShareInfoBean(String appName, String sharePackage,Drawable image){
        this.sharePackage=sharePackage;
        this.appName=appName;
        this.image=image;
    }

    /**
     * Every share target reports item type 1.
     */
    @Override
    public int getItemType() {
        return 1;
    }
    public String getAppName() {
        return appName;
    }
    public Drawable getImage() {
        return image;
    }
    public String getSharePackage() {
        return sharePackage;
    }
    public int getSort() {
        return sort;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public void setImage(Drawable image) {
        this.image = image;
    }
    public void setSharePackage(String sharePackage) {
        this.sharePackage = sharePackage;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * The image is printed through the Drawable's own toString, and sort comes last.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + sharePackage + '\'' +
                StringDecoder.decode("") + appName + '\'' +
                StringDecoder.decode("") + image +
                StringDecoder.decode("") + sort +
                '}';
    }
}

/*
 * Collects one feedback submission through setters only and is read by Gson, which writes each
 * field under its SerializedName key. Nothing here reads the values back, so a caller fills it and
 * hands it straight to serialization.
 */
package com.dl.uu.voice.bean;

import com.google.gson.annotations.SerializedName;

/** A user's feedback as it is uploaded (JSON). */
public class FeedBackCommitInfo {
    @SerializedName("advice")
    private String advice;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("contactInfo")
    private String contactInfo;
    @SerializedName("userId")
    private String userId;
    @SerializedName("deviceInfo")
    private String deviceInfo;
    /**
     * Three fixed image slots rather than a list; an unfilled slot stays null, and Gson leaves
     * null fields out of the JSON by default.
     */
    @SerializedName("firstImageAccessUrl")
    private String firstImageAccessUrl;
    @SerializedName("secondImageAccessUrl")
    private String secondImageAccessUrl;
    @SerializedName("thirdImageAccessUrl")
    private String thirdImageAccessUrl;
    /**
     * Kept as a String, so its format is whatever the caller passes in.
     */
    @SerializedName("commitTime")
    private String commitTime;

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setFirstImageAccessUrl(String url) {
        this.firstImageAccessUrl = url;
    }

    public void setSecondImageAccessUrl(String url) {
        this.secondImageAccessUrl = url;
    }

    public void setThirdImageAccessUrl(String url) {
        this.thirdImageAccessUrl = url;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }
}

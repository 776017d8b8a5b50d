/*
 * Adds a complaint type to the feedback upload; Gson writes it as "complainType" and, by default,
 * leaves it out while it is null.
 */
package com.dl.uu.voice.bean;

import com.google.gson.annotations.SerializedName;

/** A complaint as it is uploaded (JSON): the feedback's fields and the complaint type. */
public class ComplainReportCommitInfo extends FeedBackCommitInfo {
    @SerializedName("complainType")
    private String complainType;

    public void setComplainType(String complainType) {
        this.complainType = complainType;
    }
}

/*
 * A plain vertical LinearLayoutManager that adds nothing beyond the context constructor.
 */
package com.dl.uu.voice.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 列表用的纵向 LinearLayoutManager
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }
}

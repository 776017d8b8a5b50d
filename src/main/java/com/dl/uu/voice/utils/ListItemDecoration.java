/*
 * Item decoration that gives every RecyclerView item the same fixed pixel insets, read from a map
 * the caller supplies and keyed by the four side constants. A side whose key is missing or maps to
 * null keeps the value already in outRect.
 */
package com.dl.uu.voice.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import app.audio.util.StringDecoder;

public class ListItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The map is held by reference, so later changes to the caller's map apply on the next layout
     * pass.
     */
    public HashMap<String, Integer> offsets;
    public static final String TOP_KEY = StringDecoder.decode("");
    public static final String BOTTOM_KEY = StringDecoder.decode("");
    public static final String LEFT_KEY = StringDecoder.decode("");
    public static final String RIGHT_KEY = StringDecoder.decode("");

    public ListItemDecoration(HashMap<String, Integer> offsets) {
        this.offsets = offsets;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Each side is looked up twice: once to check for null, then once to unbox it into an int.
        // Unboxing a null would throw, which is why the check comes first.
        if (offsets.get(TOP_KEY) != null) {
            outRect.top = offsets.get(TOP_KEY);
        }

        if (offsets.get(LEFT_KEY) != null) {
            outRect.left = offsets.get(LEFT_KEY);
        }

        if (offsets.get(RIGHT_KEY) != null) {
            outRect.right = offsets.get(RIGHT_KEY);
        }

        if (offsets.get(BOTTOM_KEY) != null) {
            outRect.bottom = offsets.get(BOTTOM_KEY);
        }
    }
}

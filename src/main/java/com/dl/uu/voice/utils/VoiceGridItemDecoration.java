/*
 * Spaces a three-column grid by column index. Outer columns get 8dp on their inner side and the
 * middle column gets 4dp on each side. Every gap between columns therefore totals 12dp.
 */
package com.dl.uu.voice.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.util.DensityUtils;

public class VoiceGridItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //3列网格
        int spanCount = 3;
        int position = parent.getChildLayoutPosition(view);
        // Column within the row, for example position 7 gives 7 % 3 = 1, the middle column.
        // NO_POSITION (-1) gives -1, so no branch matches and no insets are set.
        int rowItemPosition = position % spanCount;
        int spacingDp = 4;
        // Left column gets 8dp on the right. Added to the middle column's 4dp left inset, that
        // makes a 12dp gap.
        if (rowItemPosition == 0) {
            outRect.right = DensityUtils.dp2px(view.getContext(), spacingDp * 2f);
        } else if (rowItemPosition == 1) {
            outRect.left = DensityUtils.dp2px(view.getContext(), spacingDp * 1f);
            outRect.right = DensityUtils.dp2px(view.getContext(), spacingDp * 1f);
        } else if (rowItemPosition == 2) {
            outRect.left = DensityUtils.dp2px(view.getContext(), spacingDp * 2f);
        }
    }

}

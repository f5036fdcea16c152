package com.video.tomp.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a grid RecyclerView so every column keeps the same width. Horizontal spacing
 * is split between each item's left and right insets according to its column. Every row after the
 * first also gets a top gap.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int verticalSpacing;
    private int spacing;

    public GridSpacingDecoration(int spanCount, int verticalSpacing, int spacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount; // item column

        // With spanCount 3 and spacing 30, the columns get left/right insets of 0/20, 10/10 and
        // 20/0. Each column gives up 20 pixels and the gap between neighbours is 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Only items past the first row get verticalSpacing on top, so the first row stays flush.
        if (position >= spanCount) {
            outRect.top = verticalSpacing; // item top
        }
    }
}

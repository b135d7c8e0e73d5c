/*
 * Spaces RecyclerView items evenly by giving each item half the spacing on every side. Neighbours
 * end up a full spacing apart, and the edges get half.
 */
package com.belnetec.r.onboarding;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (outRect != null) {
            // Integer division rounds down. A spacing of 16 gives 8 on each side, while 15 gives 7
            // on each side and 14 between items.
            outRect.top = spacing / 2;
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            outRect.bottom = spacing / 2;
        }
    }
}

/*
 * Gives every item the same margin on each side, so neighbours sit twice that far apart: with
 * horizontal 5, two adjacent items are 10 px apart while the outer edges get 5 px.
 */
package com.example.huatu01.doufen.shoot.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的间距：左右各 horizontal，上下各 vertical（像素）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontal;
    private final int mVertical;

    public SpaceItemDecoration(int horizontal, int vertical) {
        mHorizontal = horizontal;
        mVertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mHorizontal, mVertical, mHorizontal, mVertical);
    }
}

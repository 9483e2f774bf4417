/*
 * Draws a horizontal divider strip under rows of a RecyclerView whose adapter must be an
 * LRecyclerViewAdapter, and reserves space for that strip below rows. getItemOffsets picks which
 * rows get a gap of dividerHeight, and onDrawOver paints into that gap. Both branch on the
 * adapter's a, b and c checks of a row's position and of the next one. Ordinary rows get
 * dividerColor in the middle and paddingColor over insets of paddingLeft and paddingRight at the
 * ends. Instances come only from the Builder.
 */
package com.telvotor.pen.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

/**
 * describe:定制Divider用于处理更复杂的分割线逻辑，左右两侧可以设置不一样的间隔
 */

public class DividerPaddingDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;
    private int paddingLeft;
    private int paddingRight;
    private int dividerColor;
    private int paddingColor;
    /**
     * One Paint is reused for every rectangle, and its color is set before each fill.
     */
    private Paint paint;

    private DividerPaddingDecoration(int dividerHeight, int paddingLeft, int paddingRight, int dividerColor, int paddingColor) {
        this.dividerHeight = dividerHeight;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paint = new Paint();
        this.dividerColor = dividerColor;
        this.paddingColor = paddingColor;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();

        // Both callbacks throw for any other adapter type, including a null adapter.
        if (!(adapter instanceof LRecyclerViewAdapter)) {
            throw new RuntimeException("the adapter must be LRecyclerViewAdapter");
        }

        LRecyclerViewAdapter lRecyclerViewAdapter = (LRecyclerViewAdapter) adapter;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // The strip starts at the child's bottom edge and extends dividerHeight pixels into
            // the gap from getItemOffsets; left and right bound the dividerColor part.
            int top = view.getBottom();
            int bottom = top + dividerHeight;
            int left = view.getLeft() + paddingLeft;
            int right = view.getRight() - paddingRight;
            int position = parent.getChildAdapterPosition(view);
            c.save();
            // With two or fewer adapter items nothing is painted, though getItemOffsets may still
            // have reserved a gap.
            if (lRecyclerViewAdapter.getItemCount() > 2) {
                // Rows where c(position) holds get a zero-size rectangle, so no strip shows.
                if (lRecyclerViewAdapter.c(position)) {
                    c.drawRect(0, 0, 0, 0, paint);
                } else if (lRecyclerViewAdapter.b(position) || lRecyclerViewAdapter.a(position) || lRecyclerViewAdapter.c(position + 1)) {
                    paint.setColor(dividerColor);
                    c.drawRect(view.getLeft(), top, view.getRight(), bottom, paint);
                } else if (position + 1 == lRecyclerViewAdapter.getItemCount() && !lRecyclerViewAdapter.c(position + 1)) {
                    paint.setColor(dividerColor);
                    c.drawRect(view.getLeft(), top, view.getRight(), bottom, paint);
                } else {
                    // For ordinary rows, dividerColor fills the span between the insets, then
                    // paddingColor covers both ends. Example: a child spanning 0..1080 with 32 px
                    // padding gets divider 32..1048 and padding 0..32 and 1048..1080.
                    paint.setColor(dividerColor);
                    c.drawRect(left, top, right, bottom, paint);

                    paint.setColor(paddingColor);

                    c.drawRect(view.getLeft(), top, left, bottom, paint);
                    c.drawRect(right, top, view.getRight(), bottom, paint);
                }
            }
            c.restore();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();

        if (!(adapter instanceof LRecyclerViewAdapter)) {
            throw new RuntimeException("the adapter must be LRecyclerViewAdapter");
        }

        int position = parent.getChildAdapterPosition(view);
        LRecyclerViewAdapter lRecyclerViewAdapter = (LRecyclerViewAdapter) adapter;
        // Rows matching b, a or c, or followed by a row matching c, end with an empty offset;
        // every other row gets dividerHeight below it.
        if (lRecyclerViewAdapter.b(position)
                || lRecyclerViewAdapter.a(position)
                || lRecyclerViewAdapter.c(position)
                || lRecyclerViewAdapter.c(position + 1)) {
            outRect.bottom = dividerHeight;
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    /**
     * The defaults are a 1 pixel black divider, zero insets and a white padding color.
     */
    public static class Builder {

        private int dividerHeight;
        private int paddingLeft;
        private int paddingRight;
        private int dividerColor;
        private int paddingColor;
        private Resources resources;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            resources = context.getResources();
            dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.0f, context.getResources().getDisplayMetrics());
            paddingLeft = 0;
            paddingRight = 0;
            dividerColor = Color.BLACK;
            paddingColor = Color.WHITE;
        }

        public Builder setDividerHeight(float dividerHeight) {
            this.dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dividerHeight, resources.getDisplayMetrics());
            return this;
        }

        public Builder setDividerHeight(@DimenRes int id) {
            this.dividerHeight = resources.getDimensionPixelSize(id);
            return this;
        }

        public Builder setPadding(float padding) {
            setPaddingLeft(padding);
            setPaddingRight(padding);
            return this;
        }

        public Builder setPadding(@DimenRes int id) {
            setPaddingLeft(id);
            setPaddingRight(id);
            return this;
        }

        public Builder setPaddingLeft(float paddingLeft) {
            this.paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, paddingLeft, resources.getDisplayMetrics());
            return this;
        }

        public Builder setPaddingRight(float paddingRight) {
            this.paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, paddingRight, resources.getDisplayMetrics());
            return this;
        }

        public Builder setPaddingLeft(@DimenRes int id) {
            this.paddingLeft = resources.getDimensionPixelSize(id);
            return this;
        }

        public Builder setPaddingRight(@DimenRes int id) {
            this.paddingRight = resources.getDimensionPixelSize(id);
            return this;
        }

        /**
         * Resolves the color through the Builder's Context, then stores it via setDividerColor.
         */
        public Builder setDividerColorRes(@ColorRes int id) {
            setDividerColor(ContextCompat.getColor(context, id));
            return this;
        }

        public Builder setDividerColor(@ColorInt int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setPaddingColorRes(@ColorRes int id) {
            this.paddingColor = ContextCompat.getColor(context, id);
            return this;
        }

        public DividerPaddingDecoration build() {
            return new DividerPaddingDecoration(dividerHeight, paddingLeft, paddingRight, dividerColor, paddingColor);
        }
    }
}

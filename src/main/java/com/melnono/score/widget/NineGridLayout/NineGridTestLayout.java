/*
 * setUrlList rebuilds one SimpleDraweeView child for each shown URL, and each child opens
 * PhotoViewActivity when tapped. onMeasure and onLayout then place the children in a three-column
 * grid of square cells sized from the width and spacing. setSpacing and setIsShowAll do not
 * request a relayout themselves. They take effect at the next setUrlList call or layout pass.
 */
package com.melnono.score.widget.NineGridLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.PhotoViewActivity;
import com.melnono.score.R;
import com.melnono.score.utils.ImageLoader;

import java.util.List;

/**
 * 九宫格图片：每行三张方图，点击一张看大图（有原图时看原图）
 */
public class NineGridTestLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private static final int MAX_COUNT = 9;
    private boolean isShowAll;
    private float spacing;
    private String[] originalPic;

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false 时最多显示九张
     */
    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public void setOriginalPic(String[] originalPic) {
        this.originalPic = originalPic;
    }

    public void setUrlList(final List<String> urls) {
        removeAllViews();
        // With isShowAll false, 12 URLs give 9 images; with it true, all 12 are shown in four
        // rows.
        int count = isShowAll ? urls.size() : Math.min(urls.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            ImageLoader.loadImage(image, urls.get(i), R.drawable.pic_xbb);
            // The anonymous listener needs a final copy of i to keep this image's index.
            final int index = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // originalPic is read at tap time, so setting it after setUrlList still
                    // applies. When it is null or shorter than the URL list, the thumbnail URL is
                    // opened instead.
                    boolean hasOriginal = originalPic != null && index < originalPic.length;
                    PhotoViewActivity.start(getContext(), hasOriginal ? originalPic[index] : urls.get(index));
                }
            });
            addView(image);
        }
    }

    private int cellSize(int width) {
        // Width 300 with spacing 6 gives (300 - 12) / 3 = 96 px per cell, truncated to an int.
        return (int) ((width - spacing * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Rounds up: 7 children give (7 + 2) / 3 = 3 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Gaps appear only between rows: 3 rows of 96 px with spacing 6 give 288 + 12 = 300. With
        // no children, the height is 0.
        setMeasuredDimension(width, rows == 0 ? 0 : (int) (rows * cell + (rows - 1) * spacing));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Child 4 goes to column 1, row 1, so with cell 96 and spacing 6 its top-left corner
            // is (102, 102).
            int left = (int) ((i % COLUMNS) * (cell + spacing));
            int top = (int) ((i / COLUMNS) * (cell + spacing));
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}

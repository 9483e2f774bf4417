/*
 * Thumbnail strip whose scrollTo caps the horizontal offset at the pixel position of a set
 * timeline time, using the current pixels per microsecond.
 */
package com.example.huatu01.doufen.shoot.view;

import android.content.Context;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;

/**
 * 缩略图条，可限定最多滚到的时间线位置（0 为不限）
 */
public class MultiSequenceViewPlus extends NvsMultiThumbnailSequenceView {
    private int mMaxTimelinePosToScroll;

    public MultiSequenceViewPlus(Context context) {
        super(context);
    }

    public void setMaxTimelinePosToScroll(int maxTimelinePos) {
        mMaxTimelinePosToScroll = maxTimelinePos;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (mMaxTimelinePosToScroll > 0) {
            // Example: 5,000,000 us at 0.0001 px/us caps x at 500 px; y passes through unchanged.
            x = Math.min(x, (int) Math.round(mMaxTimelinePosToScroll * getPixelPerMicrosecond()));
        }
        super.scrollTo(x, y);
    }
}

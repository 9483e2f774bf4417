/*
 * Thumbnail strip for the dubbing page that keeps the timeline duration and turns it into the
 * strip's full pixel width.
 */
package com.example.huatu01.doufen.shoot.record;

import android.content.Context;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;

/**
 * 配音页的缩略图条：记住时间线时长，报告整条的像素宽
 */
public class SqView extends NvsMultiThumbnailSequenceView {
    private long mDuration;

    public SqView(Context context) {
        super(context);
    }

    void setDuration(long duration) {
        mDuration = duration;
    }

    public int getSequenceWidth() {
        // Example: 10,000,000 us at 0.0001 px/us gives 1000 px.
        return (int) Math.round(mDuration * getPixelPerMicrosecond());
    }
}

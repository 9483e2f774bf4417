/*
 * This class has only a constructor. It fills the parent's last constructor argument with inPoint,
 * so callers pass just the range and the sequence view.
 */
package com.example.huatu01.doufen.shoot.view.timelineeditor;

import android.content.Context;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;

/**
 * 字幕编辑条上的一段：与剪辑用的 NvsTimelineTimeSpan 相同，id 为段的入点
 */
public class NvsTimelineTimeSpan extends com.example.huatu01.doufen.shoot.view.NvsTimelineTimeSpan {
    public NvsTimelineTimeSpan(Context context, long inPoint, long outPoint, NvsMultiThumbnailSequenceView sequenceView) {
        super(context, inPoint, outPoint, sequenceView, inPoint);
    }
}

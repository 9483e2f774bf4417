package com.example.huatu01.doufen.bean;

import com.example.huatu01.doufen.shoot.view.timelineeditor.NvsTimelineTimeSpan;
import com.meicam.sdk.NvsTimelineCaption;

/**
 * A caption (or another timeline item) together with its span on the timeline editor.
 */
public class TimeSpanInfo {
    public NvsTimelineCaption caption;
    public Object item;
    public NvsTimelineTimeSpan timeSpan;

    /**
     * Fields are public and stored as given. Nothing here checks caption or item for null.
     */
    public TimeSpanInfo(NvsTimelineCaption caption, Object item, NvsTimelineTimeSpan timeSpan) {
        this.caption = caption;
        this.item = item;
        this.timeSpan = timeSpan;
    }
}

/*
 * Wraps a thumbnail strip in a RelativeLayout and converts between its scroll offset in pixels and
 * timeline positions in microseconds. A single pixels-per-microsecond scale, set by
 * initTimelineEditor from the screen width and the duration, drives both directions. Scroll
 * changes from the strip become microsecond positions for the registered OnScrollChangeListener.
 * addTimeSpan places span views over the strip using the same scale and the current scroll offset,
 * so initTimelineEditor must run first: until then the scale is zero. m_timeSpanArray tracks the
 * added spans so that selection and bulk deletion can reach them.
 */
package com.example.huatu01.doufen.shoot.view.timelineeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;

import java.util.ArrayList;

/**
 * 时间线编辑条：缩略图条随滚动报告所在的时间线位置（微秒）
 */
public class NvsTimelineEditor extends RelativeLayout {
    private final NvsMultiThumbnailSequenceView m_multiThumbnailSequenceView;
    private OnScrollChangeListener m_scrollChangeListener;
    /**
     * Screen width divided by duration, so the whole timeline spans exactly one screen width; zero
     * before initTimelineEditor runs or when the duration is not positive.
     */
    private double m_pixelPerMicrosecond;
    private long m_timelineDuration;
    /**
     * Spans currently added as children; addTimeSpan and the two delete methods keep it in step
     * with the view hierarchy.
     */
    private final ArrayList<NvsTimelineTimeSpan> m_timeSpanArray = new ArrayList<NvsTimelineTimeSpan>();

    public NvsTimelineEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_multiThumbnailSequenceView = new NvsMultiThumbnailSequenceView(context);
        addView(m_multiThumbnailSequenceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        m_multiThumbnailSequenceView.setOnScrollChangeListenser(new NvsMultiThumbnailSequenceView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(NvsMultiThumbnailSequenceView view, int x, int oldX) {
                if (m_scrollChangeListener != null) {
                    // Turns the pixel offset back into microseconds and rounds half up through
                    // floor(v + 0.5). For example, a width of 1080 and a duration of 10,000,000 µs
                    // give 0.000108 px/µs, so x=540 reports 5,000,000.
                    m_scrollChangeListener.onScrollX((long) Math.floor(x / m_pixelPerMicrosecond + 0.5));
                }
            }
        });
    }

    /** 缩略图条铺满一屏宽，startPos 为开始时的时间线位置 */
    public void initTimelineEditor(ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> descArray, long duration, long startPos) {
        m_timelineDuration = duration;
        int width = getResources().getDisplayMetrics().widthPixels;
        // The duration check avoids dividing by zero for an empty timeline.
        m_pixelPerMicrosecond = duration > 0 ? (double) width / duration : 0;
        m_multiThumbnailSequenceView.setPixelPerMicrosecond(m_pixelPerMicrosecond);
        // Half a screen of padding at each end lets both the start and the end of the timeline be
        // scrolled to the screen's centre; at scroll 0 the start sits in the middle.
        m_multiThumbnailSequenceView.setStartPadding(width / 2);
        m_multiThumbnailSequenceView.setEndPadding(width / 2);
        m_multiThumbnailSequenceView.setThumbnailSequenceDescArray(descArray);
        // The offset is the start position times the scale, rounded; because of the start padding,
        // that time then lines up with the screen's centre.
        m_multiThumbnailSequenceView.scrollTo((int) Math.round(startPos * m_pixelPerMicrosecond), 0);
    }

    public NvsMultiThumbnailSequenceView getMultiThumbnailSequenceView() {
        return m_multiThumbnailSequenceView;
    }

    /** 整条时间线的像素宽 */
    public int getSequenceWidth() {
        return (int) Math.round(m_timelineDuration * m_pixelPerMicrosecond);
    }

    /** 在缩略图条上方加一段（入点到出点，微秒） */
    public NvsTimelineTimeSpan addTimeSpan(long inPoint, long outPoint) {
        NvsTimelineTimeSpan span = new NvsTimelineTimeSpan(getContext(), inPoint, outPoint, m_multiThumbnailSequenceView);
        int handle = span.getHandleWidth();
        // Screen x of timeline position 0: the half-screen start padding minus the distance the
        // strip has already scrolled.
        int start = getResources().getDisplayMetrics().widthPixels / 2 - m_multiThumbnailSequenceView.getScrollX();
        span.setPixelPerMicrosecond(m_pixelPerMicrosecond);
        span.setTotalWidth(getSequenceWidth());
        // The span is as wide as its time range plus one handle on each side. For example,
        // 1,000,000 µs at 0.000108 px/µs is 108 px, plus twice the handle width.
        LayoutParams params = new LayoutParams((int) Math.round((outPoint - inPoint) * m_pixelPerMicrosecond) + handle * 2, LayoutParams.MATCH_PARENT);
        // Moving left by one handle width puts the inner edge of the left handle exactly on the in
        // point.
        params.leftMargin = start + (int) Math.round(inPoint * m_pixelPerMicrosecond) - handle;
        addView(span, params);
        m_timeSpanArray.add(span);
        return span;
    }

    public void deleteSelectedTimeSpan(NvsTimelineTimeSpan span) {
        m_timeSpanArray.remove(span);
        removeView(span);
    }

    public void deleteAllTimeSpan() {
        for (NvsTimelineTimeSpan span : m_timeSpanArray)
            removeView(span);
        m_timeSpanArray.clear();
    }

    /** 选中的段在最上层，其余不选中 */
    public void selectTimeSpan(NvsTimelineTimeSpan span) {
        for (NvsTimelineTimeSpan other : m_timeSpanArray)
            other.setSelected(other == span);
        // bringToFront reorders the children so that the selected span draws above the other spans
        // and above the strip.
        span.bringToFront();
    }

    /** 编辑条底色 */
    public void setBackgroundColor() {
        setBackgroundColor(0xFF161823);
    }

    public void setOnScrollListener(OnScrollChangeListener listener) {
        m_scrollChangeListener = listener;
    }

    public interface OnScrollChangeListener {
        void onScrollX(long timeStamp);
    }
}

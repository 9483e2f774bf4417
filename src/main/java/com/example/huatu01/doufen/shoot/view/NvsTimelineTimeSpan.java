/*
 * Draggable span view for one in-to-out range, with a handle strip inside each edge. Dragging a
 * handle converts finger movement to microseconds with the pixel scale, clamps the moved point
 * against zero and the min and max durations, and re-lays the span's own margins from the total
 * width. It then notifies that side's trim listener and the margin listener.
 * setPixelPerMicrosecond must be given a positive value first, or drags are ignored.
 */
package com.example.huatu01.doufen.shoot.view;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;

/**
 * 时间线上的一段（入点到出点），左右两个把手拖动改变入点、出点
 */
public class NvsTimelineTimeSpan extends RelativeLayout {
    private final NvsMultiThumbnailSequenceView m_sequenceView;
    private final View m_leftHandle;
    private final View m_rightHandle;
    /**
     * 12 dp in pixels, e.g. 36 px at density 3; the editor's minimum-width rules also read it.
     */
    private final int m_handleWidth;
    private long m_inPoint;
    private long m_outPoint;
    private double m_pixelPerMicrosecond;
    private int m_totalWidth;
    /**
     * Duration limits in microseconds that are applied only while dragging.
     */
    private long m_minDuration;
    private long m_maxDuration = Long.MAX_VALUE;
    /**
     * Raw screen x of the previous event; raw coordinates stay steady while this view's own layout
     * moves during the drag.
     */
    private float m_prevRawX;
    private int m_dragging; // 0 无, 1 左把手, 2 右把手
    private OnTrimInChangeListener m_trimInListener;
    private OnTrimOutChangeListener m_trimOutListener;
    private OnMarginChangeListener m_marginListener;

    public NvsTimelineTimeSpan(Context context, long inPoint, long outPoint, NvsMultiThumbnailSequenceView sequenceView, long spanId) {
        super(context);
        m_inPoint = inPoint;
        m_outPoint = outPoint;
        m_sequenceView = sequenceView;
        m_handleWidth = Math.round(12 * context.getResources().getDisplayMetrics().density);
        m_leftHandle = new View(context);
        m_leftHandle.setBackgroundColor(Color.YELLOW);
        addView(m_leftHandle, new LayoutParams(m_handleWidth, LayoutParams.MATCH_PARENT));
        m_rightHandle = new View(context);
        m_rightHandle.setBackgroundColor(Color.YELLOW);
        LayoutParams rightParams = new LayoutParams(m_handleWidth, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(m_rightHandle, rightParams);
    }

    public long getInPoint() {
        return m_inPoint;
    }

    public void setInPoint(long inPoint) {
        m_inPoint = inPoint;
    }

    public long getOutPoint() {
        return m_outPoint;
    }

    public void setOutPoint(long outPoint) {
        m_outPoint = outPoint;
    }

    public int getHandleWidth() {
        return m_handleWidth;
    }

    public void setPixelPerMicrosecond(double pixelPerMicrosecond) {
        m_pixelPerMicrosecond = pixelPerMicrosecond;
    }

    public void setTotalWidth(int totalWidth) {
        m_totalWidth = totalWidth;
    }

    public void setMinDraggedTimeSpanDuration(long duration) {
        m_minDuration = duration;
    }

    public void setMaxDraggedTimeSpanDuration(long duration) {
        m_maxDuration = duration;
    }

    /** 录音等场景在段内加一条光标 */
    public void addSpanCursor(int x, int width, boolean isCamera) {
        View cursor = new View(getContext());
        cursor.setBackgroundColor(Color.WHITE);
        // A quarter of the handle width but at least 2 px, placed just right of the left handle.
        LayoutParams params = new LayoutParams(Math.max(2, m_handleWidth / 4), LayoutParams.MATCH_PARENT);
        params.leftMargin = m_handleWidth;
        addView(cursor, params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                m_prevRawX = event.getRawX();
                // A touch within the handle width from the left edge selects the left handle, one
                // from the right edge the right handle, and anything else nothing; on a very
                // narrow span the left test wins.
                m_dragging = event.getX() <= m_handleWidth ? 1 : (event.getX() >= getWidth() - m_handleWidth ? 2 : 0);
                // Returning false for a body touch declines the gesture, so no moves follow for
                // it.
                return m_dragging != 0;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (m_dragging == 0 || m_pixelPerMicrosecond <= 0)
                    return false;
                boolean done = event.getAction() == MotionEvent.ACTION_UP;
                // Example: 54 px at 0.000108 px/us rounds to 500,000 us.
                long delta = (long) Math.floor((event.getRawX() - m_prevRawX) / m_pixelPerMicrosecond + 0.5);
                m_prevRawX = event.getRawX();
                if (m_dragging == 1) {
                    // Example: in 2,000,000, out 5,000,000, min 1,000,000 and delta -3,000,000
                    // give -1,000,000, clamped to 0; with max 4,000,000 the next line raises it to
                    // 1,000,000.
                    long in = Math.max(0, Math.min(m_inPoint + delta, m_outPoint - m_minDuration));
                    m_inPoint = Math.max(in, m_outPoint - m_maxDuration);
                    if (m_trimInListener != null)
                        m_trimInListener.onChange(m_inPoint, done);
                } else {
                    // Keeps the out point at least the min duration and at most the max duration
                    // after the in point.
                    long out = Math.max(m_outPoint + delta, m_inPoint + m_minDuration);
                    m_outPoint = Math.min(out, m_inPoint + m_maxDuration);
                    if (m_trimOutListener != null)
                        m_trimOutListener.onChange(m_outPoint, done);
                }
                int left = (int) Math.floor(m_inPoint * m_pixelPerMicrosecond + 0.5);
                // Adds both handles to the span's time width; the right margin below is floored at
                // 0.
                int width = (int) Math.floor((m_outPoint - m_inPoint) * m_pixelPerMicrosecond + 0.5) + m_handleWidth * 2;
                LayoutParams params = (LayoutParams) getLayoutParams();
                params.width = width;
                params.setMargins(left, params.topMargin, Math.max(0, m_totalWidth - left - width), params.bottomMargin);
                setLayoutParams(params);
                // Lets the editor resize its dark views to the new left and width.
                if (m_marginListener != null)
                    m_marginListener.onChange(left, width);
                // Only ACTION_UP ends the drag, after the listeners have received done = true on
                // that event.
                if (done)
                    m_dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The overload is chosen by listener type: one for the left handle's in point, one for the
     * right handle's out point.
     */
    public void setOnChangeListener(OnTrimInChangeListener listener) {
        m_trimInListener = listener;
    }

    public void setOnChangeListener(OnTrimOutChangeListener listener) {
        m_trimOutListener = listener;
    }

    public void setMarginChangeListener(OnMarginChangeListener listener) {
        m_marginListener = listener;
    }

    public interface OnTrimInChangeListener {
        void onChange(long timeStamp, boolean isDragEnd);
    }

    public interface OnTrimOutChangeListener {
        void onChange(long timeStamp, boolean isDragEnd);
    }

    public interface OnMarginChangeListener {
        void onChange(int left, int width);
    }
}

/*
 * Draws recorded ranges over a thumbnail strip and turns scroll offsets into timeline times.
 * initData maps the whole duration onto one screen width; each scroll reports the time at the
 * offset, whether a finger is down, and the in point of any range covering that time; add, update,
 * delete and clear edit the ranges in mAreas and redraw.
 */
package com.example.huatu01.doufen.shoot.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 配音页的时间条：缩略图条上盖着已录音的区域（入点到出点），滚动时报告当前位置和所在的录音区域
 */
public class SqLayout extends FrameLayout {
    private final SqView mSqView;
    /**
     * Maps in point to out point; sorted keys let floorEntry find the only range that can cover a
     * time, and one in point holds one range.
     */
    private final TreeMap<Long, Long> mAreas = new TreeMap<>();
    private final Paint mPaint = new Paint();
    private HorizontalScrollListener mListener;
    /**
     * True from a touch going down until it lifts or is cancelled.
     */
    private boolean mHandAction;
    private int mStartPadding;

    public SqLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setColor(0x88FE2C55);
        mSqView = new SqView(context);
        addView(mSqView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSqView.setOnScrollChangeListenser(new NvsMultiThumbnailSequenceView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(NvsMultiThumbnailSequenceView view, int x, int oldX) {
                invalidate();
                // Nothing is reported until initData sets a positive scale, which also avoids
                // dividing by zero.
                if (mListener == null || mSqView.getPixelPerMicrosecond() <= 0)
                    return;
                // Rounds to the nearest microsecond: with a 1080 px screen and a 10,000,000 µs
                // duration the scale is 0.000108, and x 540 gives 5,000,000.
                long timestamp = (long) Math.floor(x / mSqView.getPixelPerMicrosecond() + 0.5);
                mListener.horizontalScrollChanged(timestamp, mHandAction, areaAt(timestamp));
            }
        });
    }

    public SqView getSqView() {
        return mSqView;
    }

    public void initData(long duration, ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> descArray) {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Time 0 is drawn at the horizontal middle while the strip is unscrolled.
        mStartPadding = width / 2;
        mSqView.setDuration(duration);
        mSqView.setPixelPerMicrosecond(duration > 0 ? (double) width / duration : 0);
        mSqView.setThumbnailSequenceDescArray(descArray);
    }

    /** 当前位置所在录音区域的入点，不在区域内为 -1 */
    private long areaAt(long timestamp) {
        Map.Entry<Long, Long> e = mAreas.floorEntry(timestamp);
        // With one range from 1,000,000 to 3,000,000, a time of 2,000,000 returns 1,000,000 and
        // 4,000,000 returns -1; the out point itself still counts as inside.
        return e != null && timestamp <= e.getValue() ? e.getKey() : -1;
    }

    public void addRecordView(long inPoint, long outPoint) {
        mAreas.put(inPoint, outPoint);
        invalidate();
    }

    public void updateRecordView(long inPoint, long curPoint) {
        // Unknown in points are ignored, so an update never creates a range.
        if (mAreas.containsKey(inPoint)) {
            mAreas.put(inPoint, curPoint);
            invalidate();
        }
    }

    public void deleteRecordView(long inPoint) {
        mAreas.remove(inPoint);
        invalidate();
    }

    public void clearAllAreas() {
        mAreas.clear();
        invalidate();
    }

    public void setHorizontalScrollListener(HorizontalScrollListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            mHandAction = true;
        else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mHandAction = false;
            if (mListener != null)
                mListener.horizontalScrollStoped();
        }
        // Returns the default, so touches still reach the strip; this method only watches them.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        double ppm = mSqView.getPixelPerMicrosecond();
        for (Map.Entry<Long, Long> e : mAreas.entrySet()) {
            float left = (float) (mStartPadding + e.getKey() * ppm - mSqView.getScrollX());
            float right = (float) (mStartPadding + e.getValue() * ppm - mSqView.getScrollX());
            // Each range is drawn at least 2 px wide, so one that has just started stays visible.
            canvas.drawRect(left, 0, Math.max(right, left + 2), getHeight(), mPaint);
        }
    }

    public interface HorizontalScrollListener {
        void horizontalScrollStoped();

        /**
         * The third argument is the result of areaAt: the covering range's in point, or -1.
         */
        void horizontalScrollChanged(long timestamp, boolean isHandAction, long outPoint);
    }
}

/*
 * A vertical slider drawn on a canvas, holding progress from 0 to 100, with the top of the view at
 * 100 and the bottom at 0. A touch maps the finger's height to progress through setProgress, which
 * clamps the value and redraws. The listener is then told which phase of the gesture happened.
 * onDraw derives both the fill's top edge and the thumb centre from that one progress value.
 */
package com.example.huatu01.doufen.shoot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直的滑杆（0–100，上大下小）：按下、拖动、松开时报告进度
 */
public class VerticalSeekBar extends View {
    private static final int MAX = 100;
    private final Paint mTrack = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Always within 0..MAX, because setProgress is the only writer.
     */
    private int mProgress;
    private SlideChangeListener mListener;

    public interface SlideChangeListener {
        void onStart(VerticalSeekBar slideView, int progress);

        void onProgress(VerticalSeekBar slideView, int progress);

        void onStop(VerticalSeekBar slideView, int progress);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrack.setColor(0xFF555555);
        mFill.setColor(0xFFF1C923);
    }

    public void setOnSlideChangeListener(SlideChangeListener listener) {
        mListener = listener;
    }

    public void setProgress(int progress) {
        // Clamping means touches above or below the view end at 100 or 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        // Example: height 200 and progress 25 give top = 200*75/100 = 150, so the fill covers the
        // lower quarter.
        float top = getHeight() * (MAX - mProgress) / (float) MAX;
        // The grey 6 px track spans the whole height. The fill is drawn after it, so it covers the
        // track from top down.
        canvas.drawRect(x - 3, 0, x + 3, getHeight(), mTrack);
        canvas.drawRect(x - 3, top, x + 3, getHeight(), mFill);
        // The thumb radius is a third of the view width, centred on the fill's top edge.
        canvas.drawCircle(x, top, getWidth() / 3f, mFill);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero height would divide by zero in the mapping below, so touches are declined until
        // the view has been laid out.
        if (getHeight() == 0) {
            return false;
        }
        // Example: height 200 and a touch at y = 50 give round(100*150/200) = 75. A touch below
        // the view gives a negative value, which clamps to 0.
        setProgress(Math.round(MAX * (getHeight() - event.getY()) / getHeight()));
        // Progress is updated even without a listener. DOWN reports start, MOVE reports progress,
        // and UP and CANCEL both report stop.
        if (mListener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mListener.onStart(this, mProgress);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mListener.onProgress(this, mProgress);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mListener.onStop(this, mProgress);
                    break;
                default:
                    break;
            }
        }
        // Returning true for every event keeps the rest of the gesture's MOVE and UP events coming
        // to this view.
        return true;
    }
}

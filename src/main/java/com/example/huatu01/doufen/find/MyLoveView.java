/*
 * Passes every touch this layout receives to a GestureDetector and turns gestures into callbacks.
 * A confirmed single tap calls onClick and a double tap calls praise. A leftward fling that
 * travels farther horizontally than vertically calls isHorizontalScroll. Both listeners are
 * optional. Taps are consumed even with no listener set, but a fling is consumed only when its
 * listener exists.
 */
package com.example.huatu01.doufen.find;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 盖在视频上的手势层：单击暂停/播放，双击点赞，向左划看作者主页
 */
public class MyLoveView extends RelativeLayout {
    private final GestureDetector detector;
    private OnClickLintener onClickLintener;
    private OnIsHorizontalScrollListener onIsHorizontalScrollListener;

    public MyLoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on ACTION_DOWN makes onTouchEvent claim the gesture. Without it,
                // later move and up events would not reach this view, and taps and flings would
                // never be recognised.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onClickLintener != null) {
                    onClickLintener.onClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onClickLintener != null) {
                    onClickLintener.praise();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 向左划，且横向多于竖向
                if (e1 != null && e1.getX() - e2.getX() > Math.abs(e1.getY() - e2.getY())
                        && onIsHorizontalScrollListener != null) {
                    onIsHorizontalScrollListener.isHorizontalScroll();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnClickLintener(OnClickLintener onClickLintener) {
        this.onClickLintener = onClickLintener;
    }

    public void setOnIsHorizontalScrollListener(OnIsHorizontalScrollListener listener) {
        onIsHorizontalScrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onInterceptTouchEvent is not overridden, so only touches that child views leave
        // unhandled reach the detector.
        return detector.onTouchEvent(event);
    }

    public interface OnClickLintener {
        void onClick();

        void praise();
    }

    public interface OnIsHorizontalScrollListener {
        void isHorizontalScroll();
    }
}

package com.example.huatu01.doufen.find;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 盖在视频上的手势层：单击暂停/播放，双击点赞并在点击处冒出一颗心，向左划看作者主页
 */
public class MyLoveView extends RelativeLayout {
    private static final long HEART_TIME = 600;
    private final Paint heartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    private OnClickLintener onClickLintener;
    private OnIsHorizontalScrollListener onIsHorizontalScrollListener;
    private float heartX;
    private float heartY;
    private long heartAt = -1;

    public MyLoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        heartPaint.setColor(0xFFFE2C55);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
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
                heartX = e.getX();
                heartY = e.getY();
                heartAt = System.currentTimeMillis();
                invalidate();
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
        return detector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (heartAt < 0) {
            return;
        }
        float done = (System.currentTimeMillis() - heartAt) / (float) HEART_TIME;
        if (done >= 1) {
            heartAt = -1;
            return;
        }
        float size = 40 * getResources().getDisplayMetrics().density * (1 + done / 2);
        heartPaint.setAlpha((int) (255 * (1 - done)));
        Path heart = new Path();
        heart.moveTo(heartX, heartY + size / 2);
        heart.cubicTo(heartX - size, heartY - size / 4, heartX - size / 2, heartY - size, heartX, heartY - size / 3);
        heart.cubicTo(heartX + size / 2, heartY - size, heartX + size, heartY - size / 4, heartX, heartY + size / 2);
        canvas.drawPath(heart, heartPaint);
        postInvalidateOnAnimation();
    }

    public interface OnClickLintener {
        void onClick();

        void praise();
    }

    public interface OnIsHorizontalScrollListener {
        void isHorizontalScroll();
    }
}

/*
 * Draws a bar that widens from the horizontal centre toward both edges while fading, then restarts
 * each cycle. onDraw derives progress from wall-clock time and asks for another frame each time it
 * draws, so drawing repeats for as long as startedAt is set.
 */
package com.example.huatu01.doufen.message.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 视频加载中的横条：从中间向两边展开，循环到 stopAnimation
 */
public class VideoLoadingView extends View {
    private static final long CYCLE = 600;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A value below 0 means stopped, and onDraw then draws nothing and requests no next frame.
     */
    private long startedAt = -1;

    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void startAnimation() {
        startedAt = System.currentTimeMillis();
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stopAnimation() {
        startedAt = -1;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (startedAt < 0) {
            return;
        }
        // Fraction of the current 600 ms cycle. For example, 900 ms after the start gives 300 %
        // 600 / 600 = 0.5.
        float done = (System.currentTimeMillis() - startedAt) % CYCLE / (float) CYCLE;
        // Half the bar's width. At 0.5 on a 400 px wide view it is 100, so the bar spans 100 to
        // 300.
        float half = getWidth() / 2f * done;
        // Fades as the bar grows. At 0.5 the alpha is (int) 127.5 = 127, and near the end of a
        // cycle it nears 0.
        paint.setAlpha((int) (255 * (1 - done)));
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), paint);
        postInvalidateOnAnimation();
    }
}

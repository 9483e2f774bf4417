/*
 * Draws one stroked arc whose length follows progress and whose colours come from a SweepGradient.
 * Both setters store their value and call invalidate, so onDraw repaints with it.
 */
package com.melnono.score.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 渐变色圆环进度条，进度 0-100
 */
public class SweepGradientCircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] arcColors;
    private int progress;

    public SweepGradientCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setArcColors(int[] arcColors) {
        this.arcColors = arcColors;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the view width, and the oval is inset by one full stroke on
        // each side; a 200 px wide view gets a 20 px stroke.
        float stroke = getWidth() / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        if (arcColors != null) {
            // Without arcColors, no shader is set, and the arc uses the paint's own colour.
            paint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, arcColors, null));
        }
        // The arc starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives a 90
        // degree sweep.
        canvas.drawArc(oval, -90, progress * 360f / 100, false, paint);
    }
}

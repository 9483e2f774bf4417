/*
 * Draws a grey full ring, a blue arc from the top clockwise for the progress, and the number with
 * its unit in the middle; both setters redraw through invalidate.
 */
package com.telvotor.pen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，中间显示进度数字和单位
 */
public class CircleNumberProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private String unit = "";

    public CircleNumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0, which keeps the arc within one
        // turn.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Progress 40 with unit "%" gives "40%"; with the default empty unit it gives "40".
     */
    public String getText() {
        return progress + unit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width and the oval is inset by it: a 120 px view gets a
        // 10 px stroke on an oval from 10 to 110.
        float stroke = getWidth() / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFDDDDDD);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF1E88E5);
        // 3.6 degrees per percent: progress 25 sweeps 90 degrees from -90, the top.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getHeight() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Moving the baseline down by a third of the text size roughly centres the digits
        // vertically.
        canvas.drawText(getText(), getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}

// Stand-in for SlantedTextView (com.haozhang.lib, not served): a corner label drawn as a slanted band across the top-left corner with its text along it; a(text) is the name the app calls (set the text).
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SlantedTextView extends View {
    private final Paint band = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        band.setColor(0xFFFE2C55);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public SlantedTextView a(String text) {
        this.text = text == null ? "" : text;
        invalidate();
        return this;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float slant = Math.min(w, h) / 2;
        Path path = new Path();
        path.moveTo(0, h - slant);
        path.lineTo(w - slant, 0);
        path.lineTo(w, 0);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, band);
        canvas.save();
        canvas.rotate(-45, w / 2, h / 2);
        canvas.drawText(text, w / 2, h / 2 - slant / 4, textPaint);
        canvas.restore();
    }
}

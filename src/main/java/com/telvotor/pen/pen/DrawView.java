/*
 * Keeps pen strokes in an offscreen bitmap of twice the A4 page size, 1260 by 1782 pixels, and
 * shows it stretched to the view. Drawing through the public canvas and paint appears only after
 * invalidate; reset clears the strokes and release frees the bitmap.
 */
package com.telvotor.pen.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.View;

/**
 * 笔迹画板：笔迹画在 bitmap 上（canvas、paint 供外部绘制），显示时铺满本 View
 */
public class DrawView extends View {
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint paint;

    public DrawView(Context context) {
        super(context);
        bitmap = Bitmap.createBitmap(ChapterTree.a4PageWidth * 2, ChapterTree.a4PageHeight * 2, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** 清空笔迹 */
    public void reset() {
        if (canvas != null) {
            // CLEAR mode erases every pixel to transparent; a transparent fill in the default mode
            // would leave the strokes as they are.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        invalidate();
    }

    /** 释放画板 */
    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        // The fields are nulled after recycle so reset and onDraw skip their work instead of
        // touching a recycled bitmap.
        bitmap = null;
        canvas = null;
        paint = null;
    }

    @Override
    protected void onDraw(Canvas c) {
        if (bitmap != null) {
            c.save();
            // Scales the bitmap to the view's size: a 630 by 891 view gets a factor of 0.5 on both
            // axes.
            c.scale((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            c.drawBitmap(bitmap, 0, 0, null);
            c.restore();
        }
    }
}

/*
 * Touch overlay that outlines a caption's four corner points and turns touches into edit
 * callbacks. SetDrawRect supplies the points, onDraw closes them into a quadrilateral, and
 * onTouchEvent picks a gesture on ACTION_DOWN by testing corners in a fixed priority and then the
 * interior. Later moves are reported against the previous touch point, either as drag positions or
 * as scale and rotation around the centre, and any other action ends the gesture.
 */
package com.example.huatu01.doufen.shoot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * 字幕边框：画出字幕的四个角点，左上角点切换对齐，右上角点删除，右下角点缩放旋转，框内拖动
 */
public class DrawRect extends View {
    /**
     * A touch hits a corner when both its x and y lie within 40 px of that point.
     */
    private static final int CORNER = 40;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PointF> mPoints;
    private int mViewMode;
    private int mAlignIndex;
    private int mTouchMode; // 0 无, 1 拖动, 2 缩放旋转
    /**
     * Each move reports against this point and then overwrites it, so callbacks receive
     * incremental changes.
     */
    private final PointF mPrevPoint = new PointF();
    private OnTouchListener mTouchListener;
    private OnAlignClickListener mAlignClickListener;

    public DrawRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
    }

    /** 四个角点（左上、左下、右下、右上），viewMode 为 1 时是字幕 */
    public void SetDrawRect(List<PointF> points, int viewMode) {
        mPoints = points;
        mViewMode = viewMode;
        invalidate();
    }

    public void setalignIndex(int alignIndex) {
        mAlignIndex = alignIndex;
        invalidate();
    }

    public void SetOnTouchListener(OnTouchListener listener) {
        mTouchListener = listener;
    }

    public void SetOnAlignClickListener(OnAlignClickListener listener) {
        mAlignClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPoints == null || mPoints.size() != 4)
            return;
        Path path = new Path();
        path.moveTo(mPoints.get(0).x, mPoints.get(0).y);
        for (int i = 1; i < 4; i++)
            path.lineTo(mPoints.get(i).x, mPoints.get(i).y);
        path.close();
        canvas.drawPath(path, mPaint);
    }

    private boolean near(int index, float x, float y) {
        return mPoints != null && mPoints.size() == 4
                && Math.abs(mPoints.get(index).x - x) < CORNER && Math.abs(mPoints.get(index).y - y) < CORNER;
    }

    /**
     * Midpoint of the diagonal from point 0 to point 2, used as the anchor for scale and rotation.
     */
    private PointF center() {
        return new PointF((mPoints.get(0).x + mPoints.get(2).x) / 2, (mPoints.get(0).y + mPoints.get(2).y) / 2);
    }

    /**
     * True when the point lies inside or on an edge of a convex quadrilateral: the edge cross
     * products then never take both signs, whichever winding the points use.
     */
    private boolean inside(float x, float y) {
        if (mPoints == null || mPoints.size() != 4)
            return false;
        boolean pos = false, neg = false;
        for (int i = 0; i < 4; i++) {
            PointF a = mPoints.get(i), b = mPoints.get((i + 1) % 4);
            float cross = (b.x - a.x) * (y - a.y) - (b.y - a.y) * (x - a.x);
            if (cross > 0)
                pos = true;
            else if (cross < 0)
                neg = true;
        }
        return !(pos && neg);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchMode = 0;
                // Touch-down is reported before any hit test, for every touch that reaches this
                // view.
                if (mTouchListener != null)
                    mTouchListener.onTouchDown(new PointF(x, y));
                // Order settles overlapping hit areas: alignment beats delete, delete beats scale,
                // and any corner beats the interior.
                if (near(0, x, y)) {
                    if (mAlignClickListener != null)
                        mAlignClickListener.onAlignClick();
                } else if (near(3, x, y)) {
                    if (mTouchListener != null)
                        mTouchListener.onDel();
                } else if (near(2, x, y)) {
                    mTouchMode = 2;
                } else if (inside(x, y)) {
                    mTouchMode = 1;
                }
                mPrevPoint.set(x, y);
                // Returning true keeps the whole gesture in this view even when the touch missed
                // the caption.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTouchListener != null && mTouchMode == 1) {
                    mTouchListener.onDrag(new PointF(mPrevPoint.x, mPrevPoint.y), new PointF(x, y));
                } else if (mTouchListener != null && mTouchMode == 2) {
                    PointF c = center();
                    double prevLen = Math.hypot(mPrevPoint.x - c.x, mPrevPoint.y - c.y);
                    double curLen = Math.hypot(x - c.x, y - c.y);
                    // Rotation is the previous angle minus the current one around the centre, in
                    // degrees: moving from (c.x+100, c.y) to (c.x, c.y+100) gives scale 1 and -90.
                    double angle = Math.toDegrees(Math.atan2(mPrevPoint.y - c.y, mPrevPoint.x - c.x)
                            - Math.atan2(y - c.y, x - c.x));
                    // A zero previous distance would divide by zero, so that move sends no
                    // callback.
                    if (prevLen > 0)
                        mTouchListener.onScaleAndRotate((float) (curLen / prevLen), c, (float) angle);
                }
                mPrevPoint.set(x, y);
                return true;
            default:
                mTouchMode = 0;
                return true;
        }
    }

    public interface OnTouchListener {
        void onDrag(PointF prePointF, PointF nowPointF);

        void onScaleAndRotate(float scaleFactor, PointF anchor, float rotation);

        void onDel();

        void onTouchDown(PointF curPoint);
    }

    public interface OnAlignClickListener {
        void onAlignClick();
    }
}

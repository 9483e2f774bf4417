/*
 * Draws the chart body: the grid, the X axis, a gradient fill under each segment, the connecting
 * line, a label under each point, and a highlighted marker with its value on one selected point.
 * onMeasure derives pixels per value unit and column width from the parent's width and the shared
 * parameters, then sets its own width to fit every data point. onDraw walks the data map in
 * iteration order and records each point's pixel position. Tapping near a recorded point changes
 * the selection, stores its index in app preferences and sends a broadcast. A preference flag
 * decides whether the highlight follows an index read from preferences or the last point tapped
 * here.
 */
package com.melnono.score.widget.linecharview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melnono.score.utils.AppConstants;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.LogUtils2;

import java.util.ArrayList;

public class LineView extends View {

    private static final String TAG = "LineView";
    private LineParameters lineParameters;

    private Paint linePaint , highlightPaint;

    private int color = 0;
    private float strokeWidth = 0;

    private int totalWidth = 0;
    /**
     * Pixel width per data point; replaced in onMeasure.
     */
    private int columnWidth = 100;
    /**
     * Pixels per data unit, set in onMeasure.
     */
    private double scale = 1;

    /**
     * Pixel positions of the points in drawing order, rebuilt by each onDraw and used for hit
     * tests in handleTouch.
     */
    private ArrayList<Point> points;

    /**
     * 1-based index of the selected point, so the point at list position k is selected when this
     * equals k + 1.
     */
    private int selectedIndex = 1;

    public LineView(Context context) {
        super(context);
        initPaints(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    void initPaints(Context context){
        color = Color.parseColor("#000000");
        lineParameters = new LineParameters();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(color);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(Color.parseColor("#F8E71C"));

        // Kept as the paint's default stroke width so text drawing can reset to it after the
        // thicker grid and line strokes.
        strokeWidth = linePaint.getStrokeWidth();
    }

    public LineParameters getLineParameters() {
        return lineParameters;
    }

    public void setLineParameters(LineParameters lineParameters) {
        this.lineParameters = lineParameters;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        /**
         * getMeasuredWith 是父控件的宽,columnWidth 是父控件占的份数
         * 如果想要有5个点在父控件上，就将xcolumn改为4
         */
        scale = (height - lineParameters.getTopSpace() - lineParameters.getBottomSpace())/ lineParameters.getMaxValue();
        // The parent is the scroll view, so a 400 px viewport with xColumn 4 gives columns of 100
        // px, rounded to nearest.
        columnWidth = (int) ((float)((View)getParent()).getMeasuredWidth() / lineParameters.getXColumn() + 0.5f);
        // One column per data entry plus right padding: 6 entries at 100 px with 30 px padding
        // make 630 px, which is the span the scroller moves across.
        totalWidth = lineParameters.getDrawMap().size() * columnWidth + lineParameters.getRightSpace();
        // Every measure pass resets the selection to the last point, discarding any earlier tap.
        selectedIndex = lineParameters.getDrawMap().size();
        setMeasuredDimension(totalWidth,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards the divisions by columnWidth below.
        if(columnWidth == 0){
            return;
        }
        int viewHeight = getMeasuredHeight();
        int viewWidth = getMeasuredWidth();
        int linesHeight = viewHeight - lineParameters.getBottomSpace() - lineParameters.getTopSpace();
        int xAxesHeight = viewHeight - lineParameters.getBottomSpace();
        // Integer pixel spacing between horizontal gridlines; YAxesView computes its label spacing
        // the same way.
        int yAxesHeight = linesHeight / lineParameters.getYScaleStep();

        linePaint.setColor(lineParameters.getGridColor());
        linePaint.setStrokeWidth(lineParameters.getGridWidth());

        // One vertical gridline at each column's right edge, which is where the points sit.
        for (int i = 0; i < viewWidth / columnWidth; i++) {
            float x = (i + 1) * columnWidth;
            canvas.drawLine(x, xAxesHeight, x , lineParameters.getTopSpace(), linePaint);
        }
        // Horizontal gridlines start at the top space, with i = 0 as the top line; the baseline is
        // left to the X axis drawn below.
        for (int i = 0; i < lineParameters.getYScaleStep(); i++) {
            canvas.drawLine(
                    0, i * yAxesHeight + lineParameters.getTopSpace(),
                    viewWidth - lineParameters.getRightSpace(),
                    i * yAxesHeight + lineParameters.getTopSpace(), linePaint);
        }

        // getBottom() is in the parent's coordinates; it equals the height when this view's top is
        // 0.
        int xAxesY = getBottom() - lineParameters.getBottomSpace();

        linePaint.setColor(lineParameters.getXAxisColor());
        linePaint.setStrokeWidth(lineParameters.getAxisWidth()/2);
        //绘制 X 轴
        canvas.drawLine(0,xAxesY, totalWidth-lineParameters.getRightSpace(), xAxesY,linePaint);
        if (lineParameters.getDrawMap().size() > 0) {

            int nextDrawX = 0;//x的上一个点
            int nextDrawY = getBottom() - lineParameters.getBottomSpace();
            points = new ArrayList<Point>();

            int nowDrawX = 0;

            // Entries are drawn in the map's iteration order, which is insertion order for the
            // LinkedHashMap that setDrawMap takes. The k-th point sits at (k + 1) * columnWidth,
            // and the first segment starts on the axis at x = 0.
            for (String key : lineParameters.getDrawMap().keySet()) {
                nowDrawX += columnWidth;
                // Value to pixel: with a scale of 6, a value of 20 lands 120 px above the axis,
                // rounded to the nearest pixel. A non-numeric value throws NumberFormatException.
                int nowDrawY =xAxesY - (int) ((Double.parseDouble(lineParameters.getDrawMap().get(key)) * scale) + 0.5);
                canvas.save();
                // Closed shape running from the axis up to the previous point, across to the
                // current point and back down, so the fill covers the area under this segment.
                Path path2 = new Path();
                path2.moveTo(nextDrawX,xAxesY);
                path2.lineTo(nextDrawX, nextDrawY);
                path2.lineTo(nowDrawX, nowDrawY);
                path2.lineTo(nowDrawX, xAxesY);

                int []colors=new int[]{Color.parseColor("#2D6DF6"), Color.parseColor("#9341EF")};
                LogUtils2.logInfo("drawYAxesHeight:" + yAxesHeight);
                // The vertical gradient spans from the view's top to the bottom of the plot area,
                // so every segment's fill shares one colour ramp.
                LinearGradient linearGradient = new LinearGradient(0, 0, 0, lineParameters.getTopSpace()+linesHeight, colors, null, Shader.TileMode.REPEAT);
                // The shader is only used for the fill and is cleared right after it, so lines,
                // labels, grid and axes keep their own colours.
                linePaint.setShader(linearGradient);
                linePaint.setColor(lineParameters.getFillColor());
                canvas.drawPath(path2, linePaint);
                linePaint.setShader(null);
                canvas.restore();

                linePaint.setColor(lineParameters.getLineColor());
                linePaint.setStrokeWidth(lineParameters.getLineWidth());
                //画线
                canvas.drawLine(nextDrawX, nextDrawY, nowDrawX, nowDrawY, linePaint);

                nextDrawX = nowDrawX;
                nextDrawY = nowDrawY;

                points.add(new Point(nowDrawX, nowDrawY));

                linePaint.setColor(lineParameters.getXTextColor());
                linePaint.setTextSize(lineParameters.getXTextSize());
                linePaint.setStrokeWidth(strokeWidth);
                //绘制点的下方值
                String valueKey = String.format("%s%s", key,"%");
                float x = nowDrawX - linePaint.measureText(valueKey) / 2;
                canvas.drawText(valueKey, x, xAxesY + linePaint.getTextSize() + 5,linePaint);

            }
            linePaint.setColor(lineParameters.getLineColor());
            linePaint.setTextSize(lineParameters.getValueTextSize());
            // This second pass runs after all segments are drawn, so markers and values paint over
            // the line and the fill.
            for (int i = 0; i < points.size(); i++) {
                Point p = points.get(i);

                //绘制最后点的值，点本身
                if (AppUtils.getPrefString(null, "key_sp_old_main", "0")
                        .equals("Oldright")) {
                    if (String.valueOf(i).equals(AppUtils.getPrefString(null, "key_sp_old_index", "0"))) {
                        highlightPaint.setStyle(Paint.Style.FILL);
                        highlightPaint.setColor(Color.parseColor("#F8E71C"));

                        canvas.drawCircle(p.x, p.y, 13, highlightPaint);
                        highlightPaint.setColor(Color.parseColor("#F8E71C"));
                        canvas.drawCircle(p.x, p.y, 8, highlightPaint);
                        highlightPaint.setStrokeWidth(strokeWidth);
                        highlightPaint.setTextSize(lineParameters.getValueTextSize());
                        highlightPaint.setColor(Color.parseColor("#F8E71C"));
                        // The value is looked up by key "x_" + i, so highlighting needs keys x_0,
                        // x_1, ... in drawing order. A missing key yields null, which parseDouble
                        // rejects with an exception.
                        double value = Double.parseDouble(lineParameters.getDrawMap().get("x_" + i)) ;
                        String str = value + "%";
                        // The last point's value text starts 100 px to the left instead of 55,
                        // since that point sits nearest the right edge.
                        if (i == points.size() - 1) {
                            canvas.drawText(str, p.x - 100, p.y - 30, highlightPaint);
                        } else {
                            canvas.drawText(str, p.x - 55, p.y - 30, highlightPaint);
                        }
                    } else {
                        linePaint.setStrokeWidth(strokeWidth);
                        linePaint.setTextSize(lineParameters.getValueTextSize());
                        linePaint.setColor(lineParameters.getLineColor());
                        Double.parseDouble(lineParameters.getDrawMap().get("x_" + i));
                    }
                } else {
                    if (i == selectedIndex - 1) {
                        highlightPaint.setStyle(Paint.Style.FILL);
                        highlightPaint.setColor(Color.parseColor("#F8E71C"));

                        canvas.drawCircle(p.x, p.y, 13, highlightPaint);
                        highlightPaint.setColor(Color.parseColor("#F8E71C"));
                        canvas.drawCircle(p.x, p.y, 8, highlightPaint);
                        highlightPaint.setStrokeWidth(strokeWidth);
                        highlightPaint.setTextSize(lineParameters.getValueTextSize());
                        highlightPaint.setColor(Color.parseColor("#F8E71C"));
                        double value = Double.parseDouble(lineParameters.getDrawMap().get("x_" + i)) ;
                        String str = value + "%";
                        if (i == points.size() - 1) {
                            canvas.drawText(str, p.x - 100, p.y - 30, highlightPaint);
                        } else {
                            canvas.drawText(str, p.x - 55, p.y - 30, highlightPaint);
                        }
                    } else {
                        linePaint.setStrokeWidth(strokeWidth);
                        linePaint.setTextSize(lineParameters.getValueTextSize());
                        linePaint.setColor(lineParameters.getLineColor());
                        Double.parseDouble(lineParameters.getDrawMap().get("x_" + i));
                    }
                }

            }
            // Restores the paint defaults from initPaints so the next draw starts from the same
            // state.
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(color);
            linePaint.setStrokeWidth(strokeWidth);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops the scroll view from intercepting this event.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                 handleTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                 handleTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:

                break;
        }
        // Returning false leaves the event unconsumed, so the containing scroll view handles it as
        // well.
        return false;
    }

    private void handleTouch(MotionEvent event) {
        // Writing "MaiInten" moves onDraw off the "Oldright" branch, so from then on the highlight
        // follows selectedIndex.
        AppUtils.putPrefString(null, "key_sp_old_main", "MaiInten");
        // The hit box is a square reaching 18 dp out from each point on every side.
        int criticalVal = dpToPx(18);
        float x = event.getX();
        float y = event.getY();
        for (int i = 0; i < points.size(); i++) {
            // j counts from the right end: with 6 points, i = 1 gives j = 4.
            int j = points.size() - (i+1);

            Point p = points.get(i);
            // A hit on the already selected point is skipped and the search goes on; the first
            // other hit becomes the selection and ends the loop.
            if (x >= p.x - criticalVal && x <= p.x + criticalVal && y >= p.y - criticalVal && y <= p.y + criticalVal) {
                if (selectedIndex == i+1) {
                } else {
                    selectedIndex = i+1;
                    Intent intent = new Intent();
                    // The broadcast carries no extras. The new index goes out only through the
                    // preference written below: 0-based from the left, or counted from the right
                    // when "key_sp_old_touch" is "MaiInten".
                    intent.setAction("action_cwq");
                    //发送广播
                    if (AppUtils.getPrefString(null, "key_sp_old_touch", "0")
                            .equals("MaiInten")) {
                        AppUtils.putPrefString(null, AppConstants.KEY_SELECTED_INDEX, j + "");
                    } else {
                        AppUtils.putPrefString(null, AppConstants.KEY_SELECTED_INDEX, i + "");
                    }
                    // Uses the view's own context, which every constructor provides.
                    getContext().sendBroadcast(intent);
                    // Redraws so the marker moves to the new point.
                    invalidate();
                    break;
                }
            }
        }
    }

    private int dpToPx(int dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 18 dp at density 2.75 is 49.5, plus 0.5 gives 50 px.
        return (int) ((dp >= 0 ? 1 : -1) * 0.5f + dp * scale);
    }

}

/*
 * Draws the column of value labels and the vertical axis line that LineChartView lays over the
 * chart's right edge. It reads the same LineParameters as the chart, which LineChartView.refresh
 * sets. It sizes its width to fit the top label and spaces the labels the way LineView spaces its
 * horizontal gridlines. Nothing is drawn while the data map is empty.
 */
package com.melnono.score.widget.linecharview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class YAxesView extends View {

    private LineParameters lineParameters;

    Paint paint;
    public YAxesView(Context context) {
        super(context);
        init(context);
    }

    public YAxesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YAxesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context){
        lineParameters = new LineParameters();
        paint = new Paint();
        // The paint starts from the default parameters; onDraw reapplies it because
        // setLineParameters may swap in another object.
        updatePaint();
    }

    void updatePaint(){
        paint.setColor(lineParameters.getYAxisColor());
        paint.setStrokeWidth(lineParameters.getAxisWidth());
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(lineParameters.getYTextSize());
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
        // The width fits the top label, yScaleStep times yScale followed by "%", plus the axis
        // width and a 10 px margin.
        String maxVal = String.valueOf(lineParameters.getYScaleStep() * lineParameters.getYScale());
        int valueTextWidth = (int) (paint.measureText(maxVal+"%") + 0.5f);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(valueTextWidth + lineParameters.getAxisWidth() + 10,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineParameters.getDrawMap().size() > 0) {
            updatePaint();

            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            int drawHeight = height - lineParameters.getBottomSpace();
            // Computed like LineView's gridline spacing, from the same top and bottom spaces and
            // step count.
            int stepHeight = (drawHeight - lineParameters.getTopSpace()) / lineParameters.getYScaleStep();

            paint.setColor(lineParameters.getYTextColor());
            String value = String.valueOf(0);
            // The zero label is right-aligned 5 px from the edge and raised above the baseline by
            // its own text width.
            canvas.drawText(value, width - paint.measureText(value)-5, drawHeight - paint.measureText(value), paint);
            for (int i = 0; i < lineParameters.getYScaleStep(); i++) {
                paint.setColor(lineParameters.getYTextColor());
                float textHeight = paint.getTextSize();
                // Label i shows yScale * (i + 1), counting up from the baseline; only a label
                // equal to "100" gets a percent sign.
                String valueStr = String.valueOf(lineParameters.getYScale() * (i + 1));
                if ("100".equals(valueStr)) {
                    valueStr = "100%";
                }
                // The baseline sits (i + 1) steps above the axis, moved down by a third of the
                // text size and up by 30 px.
                canvas.drawText(valueStr, width - paint.measureText(valueStr) - 5, drawHeight - ((i + 1) * stepHeight) + textHeight / 3 -30, paint);
            }
            paint.setColor(lineParameters.getYAxisColor());
            // The axis line runs along the right edge, from a quarter of the axis width below the
            // baseline to gridWidth above the top space.
            canvas.drawLine(getMeasuredWidth(), drawHeight + lineParameters.getAxisWidth()/4, getMeasuredWidth(), lineParameters.getTopSpace()-lineParameters.getGridWidth(), paint);
        }
    }
}

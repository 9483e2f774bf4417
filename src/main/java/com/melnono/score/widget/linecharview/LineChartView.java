/*
 * Builds a horizontally scrolling line chart with a column of Y-axis labels laid over its right
 * edge. One LineParameters object held here carries the data map and the scale settings.
 * setDrawMap writes into it. refresh recomputes the value per gridline, hands that same object to
 * the axis view and to the scroll view, and asks both to lay out again, so all three read one
 * shared state. Data changes show only after refresh is called.
 */
package com.melnono.score.widget.linecharview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 带Y轴数值显示的水平滚动折线图
 * <p/>
 */
public class LineChartView extends FrameLayout {

    YAxesView yAxesView;
    LineHorizontalScrollView scrollView;
    /**
     * Owned here and shared by reference with both child views once refresh runs; until then each
     * child draws from its own default instance.
     */
    LineParameters lineParameters;

    public LineParameters getLineParameters() {
        return lineParameters;
    }

    public void setLineParameters(LineParameters lineParameters) {
        this.lineParameters = lineParameters;
    }

    /**
     * Finds the largest value in the draw map and stores a rounded-up ceiling as maxValue. Values
     * are parsed from strings, so a non-numeric entry throws NumberFormatException. A maximum
     * under 10, including an empty or null map, becomes 10. Otherwise the digit count picks a unit
     * of 4 to the power (digits - 1): for 37 the unit is 4, 37 / 4 + 0.5 truncates to 9, and 9 + 1
     * = 10 units makes maxValue 40.
     */
    void computeAxisMax() {
        double max = 0;
        if (lineParameters.getDrawMap() != null) {
            Iterator iterator = lineParameters.getDrawMap().keySet().iterator();
            while (iterator.hasNext()) {
                double temp = Double.valueOf(lineParameters.getDrawMap().get(iterator.next()));
                max = temp > max ? temp : max;
            }
        }
        if (max < 10) {
            max = 10;
            lineParameters.setMaxValue(max);
        } else {
            String strMax = String.valueOf((int) max);
            double yScale = Math.pow(4, strMax.length() - 1);
            max = (((int) ((max / yScale + 0.5)) + 1) * yScale);
            lineParameters.setMaxValue(max);
        }
    }

    public LineChartView(Context context) {
        super(context);
        initViews(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void initViews(Context context) {
        scrollView = new LineHorizontalScrollView(context);
        yAxesView = new YAxesView(context);
        LinearLayout layout = new LinearLayout(context);
        // Right gravity pushes the axis view to the right edge, since that view measures itself
        // only as wide as its widest label.
        layout.setGravity(Gravity.RIGHT);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(yAxesView,params1);
        // The scroll view is added before the label layout, so the FrameLayout draws the labels on
        // top of the scrolling chart.
        addView(scrollView);
        addView(layout);
        lineParameters = new LineParameters();
        // Runs once so yScale matches the default maxValue before any data arrives.
        updateStep();
    }

    public void setDrawMap(LinkedHashMap<String, String> drawMap) {
        lineParameters.setDrawMap(drawMap);
    }

    /**
     * 刷新控件
     */
    public void refresh() {
        // updateStep must run before the hand-off, because the axis view measures its width from
        // yScale during the layout requested below.
        updateStep();
        yAxesView.setLineParameters(lineParameters);
        yAxesView.requestLayout();
        scrollView.setLineParameters(lineParameters);
        scrollView.updateLine();
    }

    /**
     * 根据yScaleStep 计算 yScale
     */
    void updateStep() {
        // yScale is the value per horizontal gridline, rounded to nearest: maxValue 40 with 4
        // steps gives 10, and 50 with 4 steps gives 12.5 + 0.5, truncated to 13.
        lineParameters.setYScale((int) (lineParameters.getMaxValue() / lineParameters.getYScaleStep() + 0.5));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

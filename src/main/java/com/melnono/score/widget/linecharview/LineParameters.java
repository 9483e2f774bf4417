/*
 * Mutable bag of chart data and style settings whose setters all return the same instance for
 * chaining. Values are plain fields read back through getters. No setter validates or derives
 * anything, so the caller must keep related values such as maxValue, yScaleStep and yScale
 * consistent. xColumn has a getter but no setter, so it always reads 5.
 */
package com.melnono.score.widget.linecharview;

import android.graphics.Color;

import java.util.LinkedHashMap;

/**
 * 折线图的数据与样式参数，LineChartView 把同一份交给Y轴和折线。
 * set 方法返回自身，可以连着写。
 */
public class LineParameters {

    /** 点的数据：key 为横轴标签，value 为数值（百分数） */
    private LinkedHashMap<String, String> drawMap = new LinkedHashMap<>();
    /**
     * Top of the value scale. With the default 5 divisions this gives steps of 20 (100 / 5), which
     * matches the default yScale.
     */
    private double maxValue = 100;
    /** Y轴分几格 */
    private int yScaleStep = 5;
    /** 每格的数值，由 maxValue / yScaleStep 算出 */
    private int yScale = 20;
    /** 一屏显示的列数 */
    private int xColumn = 5;

    /**
     * Insets around the plot area. They are written by setTopMargin, setBottomMargin,
     * setLeftMargin and setRightMargin, which map onto these differently named fields.
     */
    private int topSpace = 40;
    private int bottomSpace = 40;
    private int leftSpace = 0;
    private int rightSpace = 20;

    /**
     * Colors are parsed once per instance at construction. Color.parseColor accepts both #RRGGBB
     * and #AARRGGBB, so the eight-digit values carry their own alpha.
     */
    private int lineColor = Color.parseColor("#9341EF");
    private int fillColor = Color.parseColor("#59F8E71C");
    private int pointColor = Color.WHITE;
    private int gridColor = Color.parseColor("#3D4180");
    private int xAxisColor = Color.parseColor("#8C90C8");
    private int yAxisColor = Color.parseColor("#8C90C8");
    private int xTextColor = Color.parseColor("#D0D3F0");
    private int yTextColor = Color.parseColor("#D0D3F0");

    /**
     * Widths, radius, spacing and heights are plain ints with no unit conversion done in this
     * class.
     */
    private int lineWidth = 2;
    private int axisWidth = 2;
    private int gridWidth = 1;
    /**
     * An int code with only a setter here; 0 is the default, and no other codes are defined in
     * this class.
     */
    private int lineMode = 0;
    private int pointRadius = 6;
    private int xSpacing = 60;
    private int yAxisOffset = 0;
    private int labelPadding = 10;
    private int xAxisHeight = 40;

    /**
     * xTextSize and yTextSize can only be changed together, through setLabelTextSize;
     * valueTextSize has no setter.
     */
    private float xTextSize = 20;
    private float yTextSize = 20;
    private float valueTextSize = 24;

    public LinkedHashMap<String, String> getDrawMap() {
        return drawMap;
    }

    /**
     * Stores the caller's map itself, not a copy, so later edits to that map change the chart
     * data. LinkedHashMap iterates in insertion order. Passing null makes getDrawMap return null.
     */
    public LineParameters setDrawMap(LinkedHashMap<String, String> drawMap) {
        this.drawMap = drawMap;
        return this;
    }

    /**
     * Delegates to setDrawMap, so both names set the same field.
     */
    public LineParameters setData(LinkedHashMap<String, String> data) {
        return setDrawMap(data);
    }

    public double getMaxValue() {
        return maxValue;
    }

    public LineParameters setMaxValue(double maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public int getYScaleStep() {
        return yScaleStep;
    }

    /**
     * Sets yScaleStep, which is read back by getYScaleStep. yScale is not recomputed: setting 4
     * divisions with maxValue 100 leaves yScale at 20 unless setYScale(25) is also called.
     */
    public LineParameters setYDivisions(int divisions) {
        this.yScaleStep = divisions;
        return this;
    }

    public int getYScale() {
        return yScale;
    }

    public LineParameters setYScale(int yScale) {
        this.yScale = yScale;
        return this;
    }

    public int getXColumn() {
        return xColumn;
    }

    public int getTopSpace() {
        return topSpace;
    }

    public LineParameters setTopMargin(int topMargin) {
        this.topSpace = topMargin;
        return this;
    }

    public int getBottomSpace() {
        return bottomSpace;
    }

    public LineParameters setBottomMargin(int bottomMargin) {
        this.bottomSpace = bottomMargin;
        return this;
    }

    public LineParameters setLeftMargin(int leftMargin) {
        this.leftSpace = leftMargin;
        return this;
    }

    public int getRightSpace() {
        return rightSpace;
    }

    public LineParameters setRightMargin(int rightMargin) {
        this.rightSpace = rightMargin;
        return this;
    }

    public int getLineColor() {
        return lineColor;
    }

    public LineParameters setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public LineParameters setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public LineParameters setPointColor(int pointColor) {
        this.pointColor = pointColor;
        return this;
    }

    public LineParameters setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
        return this;
    }

    public LineParameters setLineMode(int lineMode) {
        this.lineMode = lineMode;
        return this;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public LineParameters setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getGridWidth() {
        return gridWidth;
    }

    public int getAxisWidth() {
        return axisWidth;
    }

    public int getXAxisColor() {
        return xAxisColor;
    }

    public int getYAxisColor() {
        return yAxisColor;
    }

    public LineParameters setYAxisOffset(int yAxisOffset) {
        this.yAxisOffset = yAxisOffset;
        return this;
    }

    public LineParameters setXSpacing(int xSpacing) {
        this.xSpacing = xSpacing;
        return this;
    }

    public LineParameters setXAxisHeight(int xAxisHeight) {
        this.xAxisHeight = xAxisHeight;
        return this;
    }

    public int getXTextColor() {
        return xTextColor;
    }

    public int getYTextColor() {
        return yTextColor;
    }

    public float getXTextSize() {
        return xTextSize;
    }

    public float getYTextSize() {
        return yTextSize;
    }

    /** 横轴、纵轴标签的字号 */
    public LineParameters setLabelTextSize(float labelTextSize) {
        // Both axes share one size; no setter changes only one of them.
        this.xTextSize = labelTextSize;
        this.yTextSize = labelTextSize;
        return this;
    }

    public LineParameters setLabelPadding(int labelPadding) {
        this.labelPadding = labelPadding;
        return this;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}

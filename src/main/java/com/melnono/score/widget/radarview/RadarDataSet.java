package com.melnono.score.widget.radarview;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图的一组数据: 每个顶点一个值，以及这组数据的线宽、颜色和填充
 */
public class RadarDataSet {

    private List<Float> values = new ArrayList<>();
    private int color = Color.WHITE;
    private int fillColor = Color.WHITE;
    private boolean fillColorSet;
    private boolean filled;
    private float lineWidth = 1f;
    private float alpha = 0.5f;
    private boolean valueTextEnable;
    private float valueTextSize = 24f;

    public RadarDataSet(List<Float> values) {
        if (values != null) {
            this.values = values;
        }
    }

    public List<Float> getValues() {
        return values;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        fillColorSet = true;
    }

    /**
     * 未单独设置填充色时用线的颜色填充
     */
    public int getFillColor() {
        return fillColorSet ? fillColor : color;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * 填充的不透明度，0 到 1
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setValueTextEnable(boolean valueTextEnable) {
        this.valueTextEnable = valueTextEnable;
    }

    public boolean isValueTextEnable() {
        return valueTextEnable;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}

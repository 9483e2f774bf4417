/*
 * Custom View that draws a radar chart and turns taps into callbacks. Data sets, layer colors and
 * vertex labels are held in lists supplied by the caller, and the data and style setters call
 * invalidate. Each onDraw derives the vertex count and outer radius, then paints the layers, every
 * data set in list order, and finally the icons and labels on top. performClickAt reads the radius
 * saved by the last onDraw, so hit testing follows the most recent draw. Touches are consumed only
 * when a listener is set, and a tap is judged when the finger lifts.
 */
package com.melnono.score.widget.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图: 若干层多边形作底，每个顶点一行名称一行数值，数据组画成多边形；
 * 点中顶点文字回调 OnRadarItemClickListener，点中图内其它位置回调 OnRadarClickListener
 */
public class RadarView extends View {

    private List<RadarDataSet> dataSets = new ArrayList<>();
    private List<Integer> layerColors = new ArrayList<>();
    /**
     * Each vertex may have two label lines. vertexTexts also supplies the name passed to the
     * item-click callbacks.
     */
    private List<String> vertexTexts = new ArrayList<>();
    private List<String> vertexTexts2 = new ArrayList<>();
    /**
     * Drawable resource ids, one per vertex, resolved on every draw.
     */
    private List<Integer> vertexIcons = new ArrayList<>();
    private float layerLineWidth = 1f;
    private int layerLineColor = 0x99FFFFFF;
    private float vertexTextSize = 24f;
    private float vertexTextOffset = 40f;
    private float vertexIconSize;
    private int vertexTextColor = Color.WHITE;
    /**
     * Label color of the highlighted vertex; all other vertices use vertexTextColor.
     */
    private int currentTextColor = 0xFFFFD54F;
    private float maxValue = 100f;
    /**
     * A null or empty hint draws nothing when no chart can be drawn.
     */
    private String emptyHint = "";
    /**
     * 高亮的顶点，-1 表示没有
     */
    private int currentPosition = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRadarItemClickListener itemClickListener;
    private OnRadarClickListener radarClickListener;

    /**
     * centerX and centerY come from onSizeChanged. radius is recomputed in each onDraw and stays 0
     * until the first draw.
     */
    private float centerX, centerY, radius;

    /**
     * 顶点点击; 两个方法都会被调用，按需重写其一
     */
    public interface OnRadarItemClickListener {
        default void onItemClick(String text, int index) {
        }

        default void onRadarItemClick(String text, int index) {
        }
    }

    /**
     * 点击雷达图中非顶点文字的位置
     */
    public interface OnRadarClickListener {
        void onRadarClick();
    }

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    // ------------------------------------------------------------ 数据

    /**
     * 清除数据组、顶点文字和高亮
     */
    public void clear() {
        // dataSets is cleared in place, but the label lists are replaced, so lists passed to
        // setVertexText are not emptied for their owner. Layer colors, maxValue and styles are
        // kept.
        dataSets.clear();
        vertexTexts = new ArrayList<>();
        vertexTexts2 = new ArrayList<>();
        vertexIcons = new ArrayList<>();
        currentPosition = -1;
        invalidate();
    }

    public void clearData() {
        clear();
    }

    public void reset() {
        clear();
    }

    /**
     * Appends rather than replaces, so each call adds another polygon. Call clear first to show a
     * single set. Adding the same set twice draws it twice.
     */
    public void setDataSet(RadarDataSet dataSet) {
        dataSets.add(dataSet);
        invalidate();
    }

    public void addData(RadarDataSet dataSet) {
        setDataSet(dataSet);
    }

    public void addDataSet(RadarDataSet dataSet) {
        setDataSet(dataSet);
    }

    /**
     * Values are divided by this to get a fraction of the radius. A value of 0 or less draws every
     * data vertex at the center.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
        invalidate();
    }

    /**
     * 每项一层多边形的填充色，由外向内
     */
    public void setLayerColor(List<Integer> layerColors) {
        // The caller's list is kept, not copied. An empty list still draws one outline, with no
        // fill.
        this.layerColors = layerColors;
        invalidate();
    }

    public void setLayerLineWidth(float layerLineWidth) {
        this.layerLineWidth = layerLineWidth;
        invalidate();
    }

    /**
     * 顶点文字: 第一行名称，第二行数值
     */
    public void setVertexText(List<String> texts, List<String> texts2) {
        vertexTexts = texts == null ? new ArrayList<String>() : texts;
        vertexTexts2 = texts2 == null ? new ArrayList<String>() : texts2;
        invalidate();
    }

    public void setVertexTextSize(float vertexTextSize) {
        this.vertexTextSize = vertexTextSize;
        invalidate();
    }

    public void setVertexTextOffset(float vertexTextOffset) {
        this.vertexTextOffset = vertexTextOffset;
        invalidate();
    }

    public void setVertexIconResid(List<Integer> vertexIcons) {
        this.vertexIcons = vertexIcons == null ? new ArrayList<Integer>() : vertexIcons;
        invalidate();
    }

    /**
     * 顶点图标边长，0 不画图标
     */
    public void setVertexIconSize(float vertexIconSize) {
        this.vertexIconSize = vertexIconSize;
        invalidate();
    }

    /**
     * Not range-checked. Any index outside 0..count-1, such as the default -1, highlights nothing.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setOnItemClickListener(OnRadarItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnReaClickListener(OnRadarClickListener listener) {
        radarClickListener = listener;
    }

    /**
     * 顶点数: 取顶点文字与各数据组中最多的
     */
    private int vertexCount() {
        // For example, 5 labels and a set with 6 values give 6 vertices, and the sixth vertex has
        // no label.
        int count = vertexTexts.size();
        for (RadarDataSet set : dataSets) {
            count = Math.max(count, set.getValues().size());
        }
        return count;
    }

    // ------------------------------------------------------------ 绘制

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The center is updated only on size changes and takes no account of padding.
        centerX = w / 2f;
        centerY = h / 2f;
    }

    /**
     * 第 index 个顶点在半径 r 处的位置，第一个在正上方，顺时针排列
     */
    private PointF point(int index, int count, float r) {
        // The angle starts at -π/2, which points straight up because screen y grows downward, and
        // advances by a full turn split into count steps. With count 4, index 1 is at 0 rad, to
        // the right of the center.
        double angle = -Math.PI / 2 + 2 * Math.PI * index / count;
        return new PointF((float) (centerX + r * Math.cos(angle)), (float) (centerY + r * Math.sin(angle)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With the defaults (offset 40, text size 24), a 400 x 300 view gets radius 150 - 40 - 36
        // = 74.
        int count = vertexCount();
        // 文字占两行，外圈留出偏移和文字的空间
        radius = Math.min(getWidth(), getHeight()) / 2f - vertexTextOffset - vertexTextSize * 1.5f;
        // Fewer than 3 vertices cannot form a polygon, and a view too small for the labels gives a
        // radius of 0 or less. In both cases only the hint is drawn, centered horizontally with
        // its baseline at the center.
        if (count < 3 || radius <= 0) {
            if (emptyHint != null && emptyHint.length() > 0) {
                textPaint.setColor(vertexTextColor);
                textPaint.setTextSize(vertexTextSize);
                canvas.drawText(emptyHint, centerX, centerY, textPaint);
            }
            return;
        }
        drawLayers(canvas, count);
        for (RadarDataSet set : dataSets) {
            drawDataSet(canvas, set, count);
        }
        drawVertices(canvas, count);
    }

    private void drawLayers(Canvas canvas, int count) {
        // With n layer colors, layer k (0 = outermost) has radius radius·(n−k)/n, so 3 colors give
        // 100%, 67% and 33%. With no colors, a single outline at full radius is drawn.
        int layers = layerColors.isEmpty() ? 1 : layerColors.size();
        for (int layer = 0; layer < layers; layer++) {
            Path path = polygon(count, radius * (layers - layer) / layers);
            // A TRANSPARENT entry skips the fill but still gets the outline.
            if (!layerColors.isEmpty() && layerColors.get(layer) != Color.TRANSPARENT) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(layerColors.get(layer));
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(layerLineWidth);
            paint.setColor(layerLineColor);
            canvas.drawPath(path, paint);
        }
        // The spokes reuse the paint as the last layer pass left it, which is the outline stroke
        // width and color.
        for (int i = 0; i < count; i++) {
            PointF p = point(i, count, radius);
            canvas.drawLine(centerX, centerY, p.x, p.y, paint);
        }
    }

    private Path polygon(int count, float r) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            PointF p = point(i, count, r);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();
        return path;
    }

    private void drawDataSet(Canvas canvas, RadarDataSet set, int count) {
        List<Float> values = set.getValues();
        Path path = new Path();
        List<PointF> points = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // A missing or null value counts as 0, and each ratio is clamped to 0..1. A value of
            // 150 with maxValue 100 lands on the outer ring.
            float value = i < values.size() && values.get(i) != null ? values.get(i) : 0f;
            float ratio = maxValue <= 0 ? 0 : Math.max(0f, Math.min(1f, value / maxValue));
            PointF p = point(i, count, radius * ratio);
            points.add(p);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();
        if (set.isFilled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            // setAlpha after setColor overrides the color's own alpha. The set's alpha is clamped
            // first, then 0.5 gives 127.
            paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, set.getAlpha()))));
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        // setColor also resets the paint alpha to the line color's own, undoing the fill alpha set
        // above.
        paint.setColor(set.getColor());
        // 线宽不超过半径的十分之一，粗线也不盖住整个图
        paint.setStrokeWidth(Math.min(set.getLineWidth(), radius / 10f));
        canvas.drawPath(path, paint);
        if (set.isValueTextEnable()) {
            textPaint.setColor(set.getColor());
            textPaint.setTextSize(set.getValueTextSize());
            // Labels sit on the data points themselves and only where a value exists. They use
            // String.valueOf, so 80f prints as 80.0.
            for (int i = 0; i < points.size() && i < values.size(); i++) {
                canvas.drawText(String.valueOf(values.get(i)), points.get(i).x, points.get(i).y, textPaint);
            }
        }
    }

    private void drawVertices(Canvas canvas, int count) {
        // Icons and labels sit on a ring vertexTextOffset beyond the outer layer.
        textPaint.setTextSize(vertexTextSize);
        for (int i = 0; i < count; i++) {
            PointF p = point(i, count, radius + vertexTextOffset);
            if (vertexIconSize > 0 && i < vertexIcons.size()) {
                Drawable icon = getResources().getDrawable(vertexIcons.get(i));
                // The icon is centered on the label point. half is truncated, so an odd size such
                // as 25 draws a 24 px square.
                int half = (int) (vertexIconSize / 2);
                icon.setBounds((int) p.x - half, (int) p.y - half, (int) p.x + half, (int) p.y + half);
                icon.draw(canvas);
            }
            // The color is set for every vertex, so the highlight color does not carry over to the
            // next label.
            textPaint.setColor(i == currentPosition ? currentTextColor : vertexTextColor);
            if (i < vertexTexts.size()) {
                canvas.drawText(vertexTexts.get(i), p.x, p.y, textPaint);
            }
            if (i < vertexTexts2.size()) {
                // The second line's baseline is 1.2 text sizes lower, 28.8 px at size 24.
                canvas.drawText(vertexTexts2.get(i), p.x, p.y + vertexTextSize * 1.2f, textPaint);
            }
        }
    }

    // ------------------------------------------------------------ 点击

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener the default View handling applies, so this view does not swallow
        // touches.
        if (itemClickListener == null && radarClickListener == null) {
            return super.onTouchEvent(event);
        }
        // Returning true keeps the gesture coming here. The tap is judged only by its position at
        // UP, with no slop or long-press check.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClickAt(event.getX(), event.getY());
        }
        return true;
    }

    /**
     * 离点击处最近且在一个文字高度之内的顶点文字算作点中该顶点；否则点在图内算点中雷达图
     */
    public void performClickAt(float x, float y) {
        // Uses the same vertex count as onDraw, so the hit points match the drawn labels.
        int count = vertexCount();
        if (count < 3) {
            return;
        }
        // The reach is two text sizes, 48 px at the default 24.
        float reach = vertexTextSize * 2f;
        int hit = -1;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            PointF p = point(i, count, radius + vertexTextOffset);
            float dx = x - p.x;
            // The target is shifted down 0.6 text sizes, between the first line's baseline and the
            // second line's, so taps on either line fall in reach.
            float dy = y - (p.y + vertexTextSize * 0.6f);
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            // Strict comparisons mean that on an exact tie, the lower index wins.
            if (distance < reach && distance < best) {
                best = distance;
                hit = i;
            }
        }
        // A label hit takes priority. A miss counts as a chart tap only within the circle through
        // the outer polygon's corners.
        if (hit >= 0) {
            performItemClick(hit);
        } else if (radarClickListener != null
                && Math.hypot(x - centerX, y - centerY) <= radius) {
            radarClickListener.onRadarClick();
        }
    }

    /**
     * 点中第 index 个顶点
     */
    public void performItemClick(int index) {
        if (itemClickListener != null) {
            // An index beyond the first-line labels still reports, with an empty name.
            String text = index < vertexTexts.size() ? vertexTexts.get(index) : "";
            // Both callbacks fire, in this order, on every item tap.
            itemClickListener.onItemClick(text, index);
            itemClickListener.onRadarItemClick(text, index);
        }
    }
}

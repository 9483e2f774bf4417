/*
 * Hosts the chart drawing in a horizontal scroller and keeps the newest points in view. It holds a
 * LineParameters reference that LineChartView replaces through setLineParameters. updateLine
 * passes that reference down to the chart view and requests a new layout. After each layout the
 * scroller jumps to the right end, until the user touches it for the first time.
 */
package com.melnono.score.widget.linecharview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class LineHorizontalScrollView extends HorizontalScrollView {

    private LineView lineView;
    private LineParameters lineParameters;
    /**
     * Set on the first dispatched touch and never cleared, so automatic scrolling stops for the
     * life of the view.
     */
    private boolean userTouched = false;

    public LineHorizontalScrollView(Context context) {
        super(context);
        initView(context);
    }

    public LineHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LineHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    void initView(Context context){
        setFillViewport(false);
        setHorizontalScrollBarEnabled(false);
        lineParameters = new LineParameters();
        lineView = new LineView(context);
        // Width is left to LineView, which measures itself as wide as all its columns.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        lineView.setLayoutParams(params);
        lineView.setLineParameters(lineParameters);
        addView(lineView);
    }

    public LineParameters getLineParameters() {
        return lineParameters;
    }

    public void setLineParameters(LineParameters lineParameters) {
        this.lineParameters = lineParameters;
    }

    public void updateLine(){
        lineView.setLineParameters(lineParameters);
        lineView.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Reports exactly the size given by the parent's specs, whatever width the scrolling child
        // has.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        userTouched = true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!userTouched){
            // Scrolls by child width minus own width so the right ends line up: a 1200 px chart in
            // a 400 px view scrolls to 800. HorizontalScrollView clamps the offset, so a narrower
            // chart stays at 0.
            scrollTo(lineView.getMeasuredWidth()-getMeasuredWidth(),0);
        }
    }
}

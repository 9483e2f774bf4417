/*
 * A horizontal tab strip that draws a rounded gradient bar below its children and slides it as a
 * pager scrolls. onMeasure sets the per-tab width, the side inset and the bar height. scroll()
 * turns a page position and fraction into a left edge, then dispose() computes the bar rectangle
 * and requests a redraw. onDraw paints the bar and fades the text of the first two tabs. scroll()
 * depends on a prior measure pass, since mWidth stays 0 until then.
 */
package com.example.huatu01.doufen.select.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnono.score.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SelectUnderlinePageIndicator extends LinearLayout {
    /**
     * 画笔
     */
    private Paint mPaint;

    private View firstTab;
    private View secondTab;

    private int mHeight = 6;
    private int mTop;   // item的top值
    private int mLeft;  // item的Left值
    private int mWidth; // item的宽度
    private int mChildCount;


    private float offset;//偏移量
    private int leftOffset;//左侧偏移量
    int position = 0;
    //------------------------------------------------------------------------
    int disposeLeft = 0;
    int disposeTop = 0;
    int disposeRight = 0;
    int disposeBottom = 0;
    // 指示器宽度所占TAB宽度的比例
    public static final float WIDTHPERCENT = 0.5731707f;

    private int mColor_start;
    private int mColor_end;
    public static final String TAG = "Indicator";
    LinearLayout linearLayout;

    public SelectUnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        // Replaces the field's initial 6 with 3dp, which sets both the bar thickness and the extra
        // measured height.
        mHeight = DensityUtil.dp2px(3);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Indicator, 0, 0);
        // Start and end gradient colors are read by attribute index 0 and 1, with 255 as the
        // fallback when unset.
        mColor_start = ta.getColor(0, 255);
        mColor_end = ta.getColor(1, 255);
        ta.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        linearLayout = this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mChildCount = getVisibleChildCount();
    }

    /**
     * 只统计可见的子View
     */
    private int getVisibleChildCount() {
        int total = super.getChildCount();
        int childCount = total;
        for (int i = 0; i < total; i++) {
            if (getChildAt(i).getVisibility() != VISIBLE) {
                childCount--;
            }
        }
        return childCount;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 首先确定控件的宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The children's own measured height, taken before the bar is added, is the base for the
        // bar's vertical position.
        mTop = getMeasuredHeight();

        int width = getMeasuredWidth(); // 父布局的宽度
        int height = mTop + mHeight;

        mChildCount = getVisibleChildCount(); // 子View的个数
        // Needs at least one visible child; hidden children are excluded, so each visible tab gets
        // an equal share.
        mWidth = width / mChildCount;
        // Insets each side by half of the non-bar share. For example, width 1000 with 2 tabs gives
        // mWidth 500 and leftOffset (int)106.7 = 106, leaving a bar 288 wide.
        leftOffset = (int) (width / mChildCount * 0.42682928f / 2);
        setMeasuredDimension(width, height);
    }

    /**
     * 滚动的View，当ViewPager界面滚动时，调用此方法
     */
    public void scroll(int position, float offset) {
        // The fractional page sets the bar's slot. For example, position 0 with offset 0.5 and
        // mWidth 500 gives mLeft 250.
        mLeft = (int) ((position + offset) * mWidth);
        if (firstTab == null) {
            // Caches once the first inner view of each of the first two children, which must be
            // ViewGroups. Only these two are faded.
            firstTab = ((ViewGroup) linearLayout.getChildAt(0)).getChildAt(0);
            secondTab = ((ViewGroup) linearLayout.getChildAt(1)).getChildAt(0);
        }
        this.position = position;
        this.offset = offset;

        dispose();
    }

    public void dispose() {
        disposeLeft = mLeft + leftOffset;
        // The bar top sits at 73% of the content height plus 8dp. For example, mTop 100 gives 73 +
        // 8dp.
        disposeTop = (int) (mTop * 0.73) + DensityUtil.dp2px(8);
        disposeRight = mLeft + mWidth - leftOffset;
        disposeBottom = (int) (mTop * 0.73) + mHeight + DensityUtil.dp2px(8);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient runs horizontally across the bar's own span, so it moves with the bar.
        LinearGradient mLinearGradientGREET = new LinearGradient(
                disposeLeft, 0, disposeRight,
                0, new int[]{mColor_start, mColor_end}, null, Shader.TileMode.CLAMP
        );
        mPaint.setShader(mLinearGradientGREET);
        RectF rectf = new RectF(disposeLeft, disposeTop, disposeRight, disposeBottom);
        canvas.drawRoundRect(rectf, 30, 30, mPaint);

        // On page 0, the first tab fades from 1 to 0.4 as offset goes 0→1, and the second rises
        // from 0.4 to 1. On page 1, the first stays at 0.4. Other positions leave alpha unchanged.
        if (position == 0) {
            if (firstTab instanceof TextView) {
                float alphaFirst = 1.0f - offset * 0.165f;
                float alphaFirstSize = 1.0f - offset * 0.6f;
                firstTab.setAlpha(alphaFirstSize);
            }
            if (secondTab instanceof TextView) {
                float alphaFirst = 0.835f + offset * 0.165f;
                float alphaFirstSize = 0.4f + offset * 0.6f;
                secondTab.setAlpha(alphaFirstSize);
            }
        } else if (position == 1) {
            if (firstTab instanceof TextView) {
                firstTab.setAlpha(0.4f);
            }
            if (secondTab instanceof TextView) {
                float alphaFirst = 1.0f - offset * 0.165f;
                float alphaFirstSize = 1.0f - offset * 0.6f;
                secondTab.setAlpha(alphaFirstSize);
            }
        }

        super.onDraw(canvas);
    }
}

/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that shows an animated image loaded
 * with Glide instead of drawing its own progress. Each constructor inflates the same layout into
 * this LinearLayout and starts the animation at once, so the image plays whenever the header is
 * visible rather than following drag percent or refresh state. The layout talks to the header only
 * through the RefreshHeader callbacks, and nearly all of them are left empty, so the layout's own
 * motion does the work.
 */
package com.example.huatu01.doufen.application;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.melnono.score.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

public class CommonSmartRefreshHeader extends LinearLayout implements RefreshHeader {
    private ImageView mProgressView;
    private ProgressDrawable mProgressDrawable;

    public CommonSmartRefreshHeader(Context context) {
        super(context);
        initView();
    }

    public CommonSmartRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonSmartRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Requires layout_smart_refresh_header to contain an ImageView with id ivSmartRefresh, or the
     * cast fails. Glide loads the animation into it once, at construction, not on each refresh.
     */
    private void initView() {
        inflate(getContext(), R.layout.layout_smart_refresh_header, this);
        mProgressView = ((ImageView) findViewById(R.id.ivSmartRefresh));
        //圆圈
        mProgressDrawable = new ProgressDrawable();
        //添加gif动画
        Glide.with(getContext()).load(R.drawable.common_pull_refresh_anim).into(mProgressView);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide in together with the content as it is pulled, rather
        // than stay fixed behind it.
        return SpinnerStyle.Translate;
    }


    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The returned value is the delay in milliseconds the layout waits after the refresh ends
        // before retracting the header, here half a second.
        return 500;
    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {}

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {}

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}

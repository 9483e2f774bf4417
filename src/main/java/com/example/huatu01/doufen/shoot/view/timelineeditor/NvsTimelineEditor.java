package com.example.huatu01.doufen.shoot.view.timelineeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meicam.sdk.NvsMultiThumbnailSequenceView;

import java.util.ArrayList;

/**
 * 时间线编辑条：缩略图条随滚动报告所在的时间线位置（微秒）
 */
public class NvsTimelineEditor extends RelativeLayout {
    private final NvsMultiThumbnailSequenceView m_multiThumbnailSequenceView;
    private OnScrollChangeListener m_scrollChangeListener;
    private double m_pixelPerMicrosecond;
    private long m_timelineDuration;

    public NvsTimelineEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_multiThumbnailSequenceView = new NvsMultiThumbnailSequenceView(context);
        addView(m_multiThumbnailSequenceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        m_multiThumbnailSequenceView.setOnScrollChangeListenser(new NvsMultiThumbnailSequenceView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(NvsMultiThumbnailSequenceView view, int x, int oldX) {
                if (m_scrollChangeListener != null) {
                    m_scrollChangeListener.onScrollX((long) Math.floor(x / m_pixelPerMicrosecond + 0.5));
                }
            }
        });
    }

    /** 缩略图条铺满一屏宽，startPos 为开始时的时间线位置 */
    public void initTimelineEditor(ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> descArray, long duration, long startPos) {
        m_timelineDuration = duration;
        int width = getResources().getDisplayMetrics().widthPixels;
        m_pixelPerMicrosecond = duration > 0 ? (double) width / duration : 0;
        m_multiThumbnailSequenceView.setPixelPerMicrosecond(m_pixelPerMicrosecond);
        m_multiThumbnailSequenceView.setStartPadding(width / 2);
        m_multiThumbnailSequenceView.setEndPadding(width / 2);
        m_multiThumbnailSequenceView.setThumbnailSequenceDescArray(descArray);
        m_multiThumbnailSequenceView.scrollTo((int) Math.round(startPos * m_pixelPerMicrosecond), 0);
    }

    public NvsMultiThumbnailSequenceView getMultiThumbnailSequenceView() {
        return m_multiThumbnailSequenceView;
    }

    /** 整条时间线的像素宽 */
    public int getSequenceWidth() {
        return (int) Math.round(m_timelineDuration * m_pixelPerMicrosecond);
    }

    public void setOnScrollListener(OnScrollChangeListener listener) {
        m_scrollChangeListener = listener;
    }

    public interface OnScrollChangeListener {
        void onScrollX(long timeStamp);
    }
}

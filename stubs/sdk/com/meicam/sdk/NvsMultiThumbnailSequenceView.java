// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): a horizontal strip standing for
// the thumbnails of a list of clips, scrolled in step with the timeline. The stand-in draws one
// plain strip instead of decoded pictures.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

public class NvsMultiThumbnailSequenceView extends HorizontalScrollView {
    /** One clip of the strip: its file, trim in the file and place on the timeline. */
    public static class ThumbnailSequenceDesc {
        public String mediaFilePath;
        public long trimIn;
        public long trimOut;
        public long inPoint;
        public long outPoint;
        public boolean stillImageHint;
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(NvsMultiThumbnailSequenceView view, int x, int oldX);
    }

    private final View strip;
    private ArrayList<ThumbnailSequenceDesc> descArray = new ArrayList<>();
    private double pixelPerMicrosecond = 720.0 / 15000000;
    private int startPadding;
    private int endPadding;
    private OnScrollChangeListener scrollListener;

    public NvsMultiThumbnailSequenceView(Context context) {
        this(context, null);
    }

    public NvsMultiThumbnailSequenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new View(context);
        strip.setBackgroundColor(Color.rgb(96, 96, 128));
        addView(strip, new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        setHorizontalScrollBarEnabled(false);
    }

    public void setThumbnailSequenceDescArray(ArrayList<ThumbnailSequenceDesc> array) {
        descArray = array;
        layoutStrip();
    }

    public void setPixelPerMicrosecond(double pixelPerMicrosecond) {
        this.pixelPerMicrosecond = pixelPerMicrosecond;
        layoutStrip();
    }

    public double getPixelPerMicrosecond() {
        return pixelPerMicrosecond;
    }

    public void setStartPadding(int startPadding) {
        this.startPadding = startPadding;
        layoutStrip();
    }

    public void setEndPadding(int endPadding) {
        this.endPadding = endPadding;
        layoutStrip();
    }

    public void setOnScrollChangeListenser(OnScrollChangeListener listener) {
        scrollListener = listener;
    }

    /** Zooms by scale keeping the timeline position anchor at the same place on screen. */
    public void scaleWithAnchor(double scale, long anchor) {
        if (scale <= 0) {
            return;
        }
        int anchorX = mapXFromTimelinePos(anchor);
        pixelPerMicrosecond *= scale;
        layoutStrip();
        scrollTo((int) Math.round(anchor * pixelPerMicrosecond) + startPadding - anchorX, 0);
    }

    /** The timeline position shown at this x of the view. */
    public long mapTimelinePosFromX(int x) {
        return (long) Math.floor((x + getScrollX() - startPadding) / pixelPerMicrosecond + 0.5);
    }

    /** The x of the view that shows this timeline position. */
    public int mapXFromTimelinePos(long pos) {
        return (int) Math.floor(pos * pixelPerMicrosecond + 0.5) + startPadding - getScrollX();
    }

    private long duration() {
        long end = 0;
        for (ThumbnailSequenceDesc desc : descArray) {
            // Only outPoint of each desc is read here, to size the strip; the file, trims and
            // stillImageHint go unused, where the SDK decodes thumbnails from them.
            end = Math.max(end, desc.outPoint);
        }
        return end;
    }

    private void layoutStrip() {
        ViewGroup.LayoutParams params = strip.getLayoutParams();
        params.width = (int) Math.round(duration() * pixelPerMicrosecond);
        strip.setLayoutParams(params);
        // a scroll view measures its child unbounded: the strip asks for its width as its least
        strip.setMinimumWidth(params.width);
        strip.setPadding(0, 0, 0, 0);
        setPadding(startPadding, 0, endPadding, 0);
        setClipToPadding(false);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, oldX);
        }
    }
}

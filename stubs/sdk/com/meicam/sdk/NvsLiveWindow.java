// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): the preview surface; the
// stand-in draws no frames. Canonical coordinates have their origin in the middle, y up.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NvsLiveWindow extends FrameLayout {

    public NvsLiveWindow(Context context) {
        super(context);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PointF mapViewToCanonical(PointF p) {
        return new PointF(p.x - getWidth() / 2f, getHeight() / 2f - p.y);
    }

    public PointF mapCanonicalToView(PointF p) {
        return new PointF(p.x + getWidth() / 2f, getHeight() / 2f - p.y);
    }

    public void clearVideoFrame() {
        invalidate();
    }
}

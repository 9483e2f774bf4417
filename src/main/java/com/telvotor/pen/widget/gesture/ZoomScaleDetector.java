/*
 * A ScaleGestureDetector that accepts only a ScaleListener; its onTouchEvent forwards to the base
 * detector.
 */
package com.telvotor.pen.widget.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ZoomScaleDetector extends ScaleGestureDetector {

    ZoomScaleDetector(Context context, ScaleListener listener) {
        super(context, listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}

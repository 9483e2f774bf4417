/*
 * Applies pinch scale to the target view, clamped between 0.5 and 3, and commits the scale when
 * each gesture ends so the next one continues from it. resetScale snaps a scale below 1 back to 1
 * while zoomed.
 */
package com.telvotor.pen.widget.gesture;

import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    private View targetView;

    private float currentScale = 1.0f;
    private float previousScale = 1.0f;

    private boolean zoomed = false;

    ScaleListener(View targetView, ViewGroup parentView) {
        this.targetView = targetView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        currentScale = previousScale * detector.getScaleFactor();
        // clamp scale between 0.5 and 3
        if (currentScale > 3.0f) {
            currentScale = 3.0f;
        } else if (currentScale < 0.5) {
            currentScale = 0.5f;
        }
        targetView.setScaleX(currentScale);
        targetView.setScaleY(currentScale);

        // Returning false keeps the detector's factor measured from the gesture start, which is
        // why it multiplies the scale committed at the last onScaleEnd.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        previousScale = currentScale;
    }

    float getCurrentScale() {
        return currentScale;
    }

    public boolean isZoomed() {
        return zoomed;
    }

    void setZoomed(boolean zoomed) {
        this.zoomed = zoomed;
    }

    void resetScale() {
        // Acts only while zoomed with a committed scale below 1.
        if (zoomed && previousScale < 1.0f) {
            currentScale = 1.0f;
            targetView.setScaleX(currentScale);
            targetView.setScaleY(currentScale);
            previousScale = currentScale;
        }
    }
}

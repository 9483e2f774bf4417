/*
 * Routes touches on a parent view to pinch scaling and panning of a child view. One-finger events
 * go to the pan detector in pan mode. A two-finger event switches to scale mode, and every event
 * then goes to the scale detector until ACTION_UP; each one first refreshes the pan limits from
 * the current scale and notifies the zoom listener. setZoomed pushes the flag to both listeners
 * and refits the child to the parent on its next pre-draw.
 */
package com.telvotor.pen.widget.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ZoomController {

    private View targetView;

    private ViewGroup parentView;

    private ZoomScaleDetector scaleDetector;
    private ScaleListener scaleListener;

    private PanDetector panDetector;
    private PanListener panListener;

    private boolean panMode = true;

    private boolean zoomed = false;

    private OnZoomListener zoomListener;

    private ZoomController(Context context, ViewGroup parentView, View targetView, PanListener.PanCallback callback) {
        this.targetView = targetView;
        this.parentView = parentView;

        this.scaleListener = new ScaleListener(targetView, parentView);
        this.panListener = new PanListener(targetView, parentView);
        this.panListener.setCallback(callback);

        this.scaleDetector = new ZoomScaleDetector(context, scaleListener);
        this.panDetector = new PanDetector(context, panListener);

        targetView.setClickable(false);

        parentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                // panMode turns false for any event reaching the scale branch other than
                // ACTION_UP. Lifting one of two fingers reports ACTION_POINTER_UP, so scale mode
                // lasts until the last finger lifts.
                if (event.getPointerCount() == 1 && panMode) {
                    // pan
                    result = panDetector.onTouchEvent(event);
                } else if (event.getPointerCount() == 2 || !panMode) {
                    // scale
                    panMode = event.getAction() == MotionEvent.ACTION_UP;
                    // resetScale runs before applyScale so the pan limits are rebuilt for the
                    // snapped scale.
                    if (panMode) {
                        // rebuild pan state,while scale < 1
                        scaleListener.resetScale();
                    }
                    // This scale comes from the previous event, since the scale detector sees this
                    // event afterwards.
                    panListener.applyScale(scaleListener.getCurrentScale());
                    if (zoomListener != null) {
                        zoomListener.onZoom(scaleListener.getCurrentScale());
                    }
                    result = scaleDetector.onTouchEvent(event);
                }
                return result;
            }
        });

    }

    public static ZoomController create(Context context, ViewGroup parentView, View targetView, PanListener.PanCallback callback) {
        return new ZoomController(context, parentView, targetView, callback);
    }

    /**
     * Runs once at the next pre-draw, when sizes are known, and then removes itself. The view is
     * stretched to the container width when narrower and its height still fits; otherwise it is
     * stretched to the height by the same rule. Example: 500x300 in 1000x800 gives width scale 2
     * and 1000x600. If neither case applies, the layout params are left unchanged.
     */
    private void fitViewToParent() {

        targetView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                targetView.getViewTreeObserver().removeOnPreDrawListener(this);
                float scaledBaseWidth = targetView.getWidth();
                float scaledBaseHeight = targetView.getHeight();
                float containerWidth = parentView.getWidth();
                float containerHeight = parentView.getHeight();
                ViewGroup.LayoutParams params = targetView.getLayoutParams();


                float widthScale = containerWidth / scaledBaseWidth;
                float heightScale = containerHeight / scaledBaseHeight;

                if (scaledBaseWidth < containerWidth && scaledBaseHeight * widthScale <= containerHeight) {
                    params.width = (int) containerWidth;
                    params.height = (int) (scaledBaseHeight * widthScale);
                } else if (scaledBaseHeight < containerHeight && scaledBaseWidth * heightScale <= containerWidth) {
                    params.height = (int) containerHeight;
                    params.width = (int) (scaledBaseWidth * heightScale);
                }
                targetView.setLayoutParams(params);
                return true;
            }
        });
    }

    public boolean isZoomed() {
        return zoomed;
    }

    public void setZoomed(boolean zoomed) {
        this.zoomed = zoomed;
        scaleListener.setZoomed(zoomed);
        panListener.setZoomed(zoomed);
        fitViewToParent();
    }

    public void setZoomListener(OnZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    public interface OnZoomListener {
        void onZoom(float scale);
    }
}

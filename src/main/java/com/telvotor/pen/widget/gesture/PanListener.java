/*
 * Pans a target view inside its container by changing its translation on scroll gestures, keeping
 * it within limits derived from layout position and current scale. onDown captures base sizes and
 * first limits on the first touch. applyScale recomputes the limits and pulls the translation back
 * in when the scale changes, and translateX and translateY clamp each scroll step to those limits.
 * A tap inside the scaled view's area triggers performClick. The callback must be set before
 * gestures arrive, since onDown and translateX call it without a null check.
 */
package com.telvotor.pen.widget.gesture;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class PanListener extends GestureDetector.SimpleOnGestureListener {
    private View targetView;
    private ViewGroup containerView;

    private float lastScale = 1.0f;

    private float translationX = 0;
    private float translationY = 0;

    private float scaledWidth = 0;
    private float scaledHeight = 0;

    private float previousScaledWidth = 0;
    private float previousScaledHeight = 0;

    private boolean initialized = false;
    private int baseWidth = 0;
    private int baseHeight = 0;
    private int containerWidth = 0;
    private int containerHeight = 0;
    /**
     * maxTranslation is the largest leftward or upward move, compared with the magnitude of a
     * negative translation; minTranslation is the largest rightward or downward move.
     */
    private float maxTranslationX = 0;
    private float maxTranslationY = 0;

    private float minTranslationX = 0;
    private float minTranslationY = 0;

    private boolean zoomed = false;

    private PanCallback callback;

    PanListener(View targetView, ViewGroup containerView) {
        this.targetView = targetView;
        this.containerView = containerView;
    }

    public void setCallback(PanCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // GestureDetector reports distance as previous minus current position, so negating it
        // gives the finger's direction.
        float scrollX = -distanceX;
        float scrollY = -distanceY;
        // At scale 1 or more, or while zoomed, an axis pans only when the scaled view is at least
        // container-sized on it; otherwise both axes pan within limits.
        if (zoomed || lastScale >= 1.0f) {
            if (scaledWidth >= containerWidth) {
                translateX(scrollX, lastScale);
            }
            if (scaledHeight >= containerHeight) {
                translateY(scrollY);
            }
        } else {
            translateX(scrollX, lastScale);
            translateY(scrollY);
        }
        return super.onScroll(e1, e2, scrollX, scrollY);
    }

    /**
     * Moves freely with code 0, or snaps to the left limit with code 1 or the right limit with
     * code 2. Example: max 20, translation -15, step -10 gives |-25| > 20, so translation becomes
     * -20 with code 1. A step landing exactly on a limit is ignored.
     */
    private void translateX(float scrollX, float scale) {
        // swipe left
        if ((scrollX < 0 && Math.abs(translationX + scrollX) < maxTranslationX) ||// swipe right
                scrollX > 0 && (translationX + scrollX) < minTranslationX) {
            translationX += scrollX;
            targetView.setTranslationX(translationX);
            callback.onTranslate(0, scrollX, scale);
        } else if (scrollX < 0 && Math.abs(translationX + scrollX) > maxTranslationX) {
            translationX = -maxTranslationX;
            targetView.setTranslationX(-maxTranslationX);
            callback.onTranslate(1, scrollX, scale);
        } else if (scrollX > 0 && (translationX + scrollX) > minTranslationX) {
            translationX = minTranslationX;
            targetView.setTranslationX(minTranslationX);
            callback.onTranslate(2, scrollX, scale);
        }
    }

    /**
     * Same clamping as translateX for the vertical axis, without a callback.
     */
    private void translateY(float scrollY) {
        if ((scrollY < 0 && Math.abs(translationY + scrollY) < maxTranslationY) ||
                scrollY > 0 && (translationY + scrollY) < minTranslationY) {
            translationY += scrollY;
            targetView.setTranslationY(translationY);
        } else if (scrollY < 0 && Math.abs(translationY + scrollY) > maxTranslationY) {
            translationY = -maxTranslationY;
            targetView.setTranslationY(-maxTranslationY);
        } else if (scrollY > 0 && (translationY + scrollY) > minTranslationY) {
            translationY = minTranslationY;
            targetView.setTranslationY(minTranslationY);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        callback.onTouchDown(e);
        // Runs once, after layout: the view may move left by its left offset and right by its
        // right-edge gap.
        if (!initialized) {
            initialized = true;
            maxTranslationX = targetView.getLeft();
            maxTranslationY = targetView.getTop();

            minTranslationX = containerView.getWidth() - targetView.getRight();
            minTranslationY = containerView.getHeight() - targetView.getBottom();

            baseWidth = targetView.getWidth();
            baseHeight = targetView.getHeight();

            previousScaledWidth = baseWidth;
            previousScaledHeight = baseHeight;

            scaledWidth = baseWidth;
            scaledHeight = baseHeight;

            containerWidth = containerView.getWidth();
            containerHeight = containerView.getHeight();
        }
        return true;
    }

    /**
     * Base sizes come from the first onDown, so before it scaled sizes are zero. Scaling is about
     * the center, so each side grows by (scaled - base) / 2.
     */
    void applyScale(float scale) {

        scaledWidth = baseWidth * scale;
        scaledHeight = baseHeight * scale;
        // When the view is narrower than the container, each limit is the gap to the container
        // edge minus half the growth. Example: container 1000, view 100..900, scale 1.1 gives
        // width 880, half growth 40, so both limits are 60. While zoomed, translation is reset to
        // 0.
        if (scaledWidth < containerWidth) {

            if (zoomed) {
                translationX = 0;
                targetView.setTranslationX(0);
            }

            maxTranslationX = targetView.getLeft() - (scaledWidth - baseWidth) / 2f;
            minTranslationX = containerView.getWidth() - targetView.getRight() - (scaledWidth - baseWidth) / 2f;

            // If growing leaves the translation past its new limit, it is pulled back by half the
            // growth since the last call.
            if (scale > lastScale && translationX < 0 && maxTranslationX < -translationX) {
                float offset = (scaledWidth - previousScaledWidth) / 2f;
                targetView.setTranslationX(targetView.getTranslationX() + offset);
                translationX += offset;
            } else if (scale > lastScale && translationX > 0 && translationX > minTranslationX) {
                float offset = (scaledWidth - previousScaledWidth) / 2f;
                targetView.setTranslationX(targetView.getTranslationX() - offset);
                translationX -= offset;
            }
        } else {
            // When the view is wider than the container, each limit is half the growth minus the
            // gap on the opposite side, so scaled edges never uncover the container. Example: view
            // 100..900 at scale 1.5 is 1200 wide with half growth 200, so both limits are 100; at
            // translation -100 the right edge sits at 1000.
            maxTranslationX = (scaledWidth - baseWidth) / 2f - (containerView.getWidth() - targetView.getRight());
            minTranslationX = (scaledWidth - baseWidth) / 2f - targetView.getLeft();

            // Shrinking pulls an out-of-range translation back by half the width lost.
            if (scale < lastScale && translationX < 0 && maxTranslationX < -translationX) {
                float offset = (previousScaledWidth - scaledWidth) / 2f;
                targetView.setTranslationX(targetView.getTranslationX() + offset);
                translationX += offset;
            } else if (scale < lastScale && translationX > 0 && translationX > minTranslationX) {
                float offset = (previousScaledWidth - scaledWidth) / 2f;
                targetView.setTranslationX(targetView.getTranslationX() - offset);
                translationX -= offset;
            }
        }
        if (scaledHeight < containerHeight) {

            maxTranslationY = targetView.getTop() - (scaledHeight - baseHeight) / 2f;
            minTranslationY = containerView.getHeight() - targetView.getBottom() - (scaledHeight - baseHeight) / 2f;

            if (zoomed) {
                translationY = 0;
                targetView.setTranslationY(0);
            }
            if (scale > lastScale && translationY < 0 && maxTranslationY < -translationY) {
                float offset = (scaledHeight - previousScaledHeight) / 2f;
                targetView.setTranslationY(targetView.getTranslationY() + offset);
                translationY += offset;
            } else if (scale > lastScale && translationY > 0 && translationY > minTranslationY) {
                float offset = (scaledHeight - previousScaledHeight) / 2f;
                targetView.setTranslationY(targetView.getTranslationY() - offset);
                translationY -= offset;
            }
        } else {
            maxTranslationY = (scaledHeight - baseHeight) / 2f - (containerView.getHeight() - targetView.getBottom());
            minTranslationY = (scaledHeight - baseHeight) / 2f - targetView.getTop();

            if (scale < lastScale && translationY < 0 && maxTranslationY < -translationY) {
                float offset = (previousScaledHeight - scaledHeight) / 2f;
                targetView.setTranslationY(targetView.getTranslationY() + offset);
                translationY += offset;
            } else if (scale < lastScale && translationY > 0 && translationY > minTranslationY) {
                float offset = (previousScaledHeight - scaledHeight) / 2f;
                targetView.setTranslationY(targetView.getTranslationY() - offset);
                translationY -= offset;
            }
        }
        previousScaledWidth = scaledWidth;
        previousScaledHeight = scaledHeight;
        lastScale = scale;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The tappable area is the scaled bounds around the layout position, widened to the whole
        // container on an axis where the scaled view is larger.
        float left = scaledWidth > containerWidth ? 0 : targetView.getLeft() - (scaledWidth - baseWidth) / 2f;
        float top = scaledHeight > containerHeight ? 0 : targetView.getTop() - (scaledHeight - baseHeight) / 2f;
        float right = scaledWidth > containerWidth ? containerWidth : containerView.getWidth() - ((containerView.getWidth() - targetView.getRight()) - (scaledWidth - baseWidth) / 2f);
        float bottom = scaledHeight > containerHeight ? containerHeight : containerView.getHeight() - ((containerView.getHeight() - targetView.getBottom()) - (scaledHeight - baseHeight) / 2f);

        RectF touchRectF = new RectF(left, top, right, bottom);
        if (touchRectF.contains(e.getX(), e.getY())) {
            targetView.performClick();
        }
        return super.onSingleTapUp(e);
    }

    public boolean isZoomed() {
        return zoomed;
    }

    void setZoomed(boolean zoomed) {
        this.zoomed = zoomed;
    }

    /**
     * onTranslate receives translateX's code with the requested horizontal step and the scale.
     */
    public interface PanCallback {
        void onTranslate(int code, float distance, float scale);
        void onTouchDown(MotionEvent e);
    }
}

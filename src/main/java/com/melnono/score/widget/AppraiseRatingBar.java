/*
 * A RatingBar whose step is chosen from a StepSize enum and whose change listener takes only the
 * new rating. setOnRatingChangeListener adapts that listener to the platform
 * OnRatingBarChangeListener and replaces any listener set earlier.
 */
package com.melnono.score.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 评价用的星级条: 可按半星或整星打分，用户打分后回调 OnRatingChangeListener
 */
public class AppraiseRatingBar extends RatingBar {

    public enum StepSize {
        /**
         * Half allows ratings such as 3.5; Full allows only whole stars such as 3 or 4.
         */
        Half(0.5f), Full(1f);

        final float step;

        StepSize(float step) {
            this.step = step;
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(float ratingCount);
    }

    public AppraiseRatingBar(Context context) {
        super(context);
    }

    public AppraiseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppraiseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStepSize(StepSize stepSize) {
        setStepSize(stepSize.step);
    }

    /**
     * 只有用户的打分才回调，setStar 不回调
     */
    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        // A null argument clears the platform listener instead of wrapping null, so no callback
        // fires.
        setOnRatingBarChangeListener(listener == null ? null : new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser) {
                    listener.onRatingChanged(rating);
                }
            }
        });
    }

    public void setStar(float star) {
        // Goes through setRating, so any callback that fires has fromUser false and is filtered
        // out.
        setRating(star);
    }
}

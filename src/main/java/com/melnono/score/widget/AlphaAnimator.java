/*
 * setValues, or its alias setRange, must run before start, because it creates the ValueAnimator
 * that start plays. Calling it again builds a new animator with its own two callbacks. The
 * listener fields are read on each frame and at the end, so listeners can be set before or after
 * setValues. Both listener interfaces have only default no-op methods, so an implementation
 * overrides just the name it uses.
 */
package com.melnono.score.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * 在两个值之间做动画，每一帧把当前值交给 AlphaChangeListener（用来渐变窗口透明度），
 * 结束时通知 AnimEndListener。监听的方法名各页面写法不同，两种都会被调用。
 */
public class AlphaAnimator {
    private ValueAnimator animator;
    private AlphaChangeListener alphaChangeListener;
    private AnimEndListener animEndListener;

    public interface AlphaChangeListener {
        default void onAlphaChange(float alpha) {
        }

        default void onAlphaChanged(float alpha) {
        }
    }

    public interface AnimEndListener {
        default void onAnimEnd(Animator animation) {
        }

        default void onAnimationEnd(Animator animation) {
        }
    }

    /**
     * Each call builds a new animator; start plays only the most recent one.
     */
    public void setValues(float start, float end, long duration) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (alphaChangeListener != null) {
                    // The cast holds because the animator was built with ofFloat. For example, 1f
                    // to 0.5f over 300 ms gives values falling from 1.0 to 0.5.
                    float value = (Float) animation.getAnimatedValue();
                    // Both methods are called in turn. An implementation that overrides one gets
                    // one call per frame; one that overrides both acts twice.
                    alphaChangeListener.onAlphaChange(value);
                    alphaChangeListener.onAlphaChanged(value);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animEndListener != null) {
                    // As with the update listener, both end methods run, so overriding both makes
                    // the end action happen twice.
                    animEndListener.onAnimEnd(animation);
                    animEndListener.onAnimationEnd(animation);
                }
            }
        });
    }

    public void setRange(float start, float end, long duration) {
        setValues(start, end, duration);
    }

    public void setOnAlphaChangeListener(AlphaChangeListener listener) {
        this.alphaChangeListener = listener;
    }

    public void setUpdateListener(AlphaChangeListener listener) {
        setOnAlphaChangeListener(listener);
    }

    public void setAlphaChangeListener(AlphaChangeListener listener) {
        setOnAlphaChangeListener(listener);
    }

    public void setOnAnimEndListener(AnimEndListener listener) {
        this.animEndListener = listener;
    }

    public void setEndListener(AnimEndListener listener) {
        setOnAnimEndListener(listener);
    }

    public void setAnimEndListener(AnimEndListener listener) {
        setOnAnimEndListener(listener);
    }

    /**
     * Dereferences the animator field, which is null until setValues or setRange has been called.
     */
    public void start() {
        animator.start();
    }
}

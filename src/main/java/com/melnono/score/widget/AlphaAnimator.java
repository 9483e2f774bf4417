package com.melnono.score.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * 在两个值之间做动画，每一帧把当前值交给 AlphaChangeListener（用来渐变窗口透明度）
 */
public class AlphaAnimator {
    private ValueAnimator animator;
    private AlphaChangeListener alphaChangeListener;
    private AnimEndListener animEndListener;

    public interface AlphaChangeListener {
        void onAlphaChange(float alpha);
    }

    public interface AnimEndListener {
        void onAnimEnd(Animator animation);
    }

    public void setValues(float start, float end, long duration) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (alphaChangeListener != null) {
                    alphaChangeListener.onAlphaChange((Float) animation.getAnimatedValue());
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animEndListener != null) {
                    animEndListener.onAnimEnd(animation);
                }
            }
        });
    }

    public void setOnAlphaChangeListener(AlphaChangeListener listener) {
        this.alphaChangeListener = listener;
    }

    public void setOnAnimEndListener(AnimEndListener listener) {
        this.animEndListener = listener;
    }

    public void start() {
        animator.start();
    }
}

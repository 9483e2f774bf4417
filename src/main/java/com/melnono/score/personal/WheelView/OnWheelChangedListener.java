package com.melnono.score.personal.WheelView;

/**
 * 滚轮选中项改变的监听
 */
public interface OnWheelChangedListener {
    /**
     * oldValue 和 newValue 是改变前后的选中位置
     */
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}

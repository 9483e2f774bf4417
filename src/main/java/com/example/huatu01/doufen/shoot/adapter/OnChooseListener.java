/*
 * Callbacks for effect lists: FilterAdapter calls onChooseItem and EffectAdapter calls
 * onCheckItem.
 */
package com.example.huatu01.doufen.shoot.adapter;

/**
 * 效果列表的点选：onChooseItem 选中一项，onCheckItem 应用这一项
 */
public interface OnChooseListener {
    void onChooseItem(int position);

    void onCheckItem(int position);
}

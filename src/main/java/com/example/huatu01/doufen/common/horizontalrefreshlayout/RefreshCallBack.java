/*
 * Implemented by the screen that hosts the layout, with one method for each edge.
 */
package com.example.huatu01.doufen.common.horizontalrefreshlayout;

/**
 * 横向拉过左边或右边后松手
 */
public interface RefreshCallBack {
    void onLeftRefreshing();

    void onRightRefreshing();
}

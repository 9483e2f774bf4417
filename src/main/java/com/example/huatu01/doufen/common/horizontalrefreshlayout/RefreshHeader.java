/*
 * Each stage call receives the header view, so an implementation can update that view directly.
 * getView supplies the view for the given container.
 */
package com.example.huatu01.doufen.common.horizontalrefreshlayout;

import android.view.View;
import android.view.ViewGroup;

/**
 * 横向刷新的头部：拉动时的各个阶段
 */
public interface RefreshHeader {
    void onStart(int windowWidth, View headerView);

    void onDragging(float percent, float distanceToRefresh, View headerView);

    void onReadyToRelease(View headerView);

    void onRefreshing(View headerView);

    View getView(ViewGroup container);
}

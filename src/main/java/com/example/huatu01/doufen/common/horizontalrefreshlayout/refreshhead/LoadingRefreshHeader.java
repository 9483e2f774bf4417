/*
 * Supplies a refresh header for the horizontal refresh layout that only shows an inflated layout
 * resource; its drag, release and refreshing callbacks are empty, so the view never changes while
 * the user pulls.
 */
package com.example.huatu01.doufen.common.horizontalrefreshlayout.refreshhead;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.huatu01.doufen.common.horizontalrefreshlayout.RefreshHeader;

public class LoadingRefreshHeader implements RefreshHeader {
    private final Context context;
    /**
     * Layout resource inflated by getView; set once in the constructor and never changed
     * afterwards.
     */
    private int resId;

    public LoadingRefreshHeader(Context context,int resId) {
        this.context = context;
        this.resId = resId;
    }

    @Override
    public void onStart(int windowWidth, View headerView) {

    }

    @Override
    public void onDragging(float percent, float distanceToRefresh, View headerView) {

    }

    @Override
    public void onReadyToRelease(View headerView) {

    }

    @Override
    public void onRefreshing(View headerView) {

    }

    @NonNull
    @Override
    public View getView(ViewGroup container) {
        // Passing the container with attachToRoot false gives the view the container's layout
        // params without adding it, so the caller must add it; each call inflates a new view.
        return LayoutInflater.from(context).inflate(resId, container, false);
    }
}

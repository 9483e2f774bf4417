/*
 * No-op top view for the player. Calls to bind, set the title, set orientation and set the back
 * listener are ignored, and the player reference is not kept.
 */
package com.example.huatu01.doufen.find.recommend;

import android.view.View;

import com.baijiahulian.player.playerview.IPlayerTopContact;

/**
 * 短视频播放不显示顶部栏：播放器的顶部回调都不处理
 */
public class TopViewPresenter implements IPlayerTopContact.TopView {

    @Override
    public void onBind(IPlayerTopContact.IPlayer player) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setOrientation(int orientation) {
    }

    /**
     * The listener is dropped, so nothing in this view ever calls it.
     */
    @Override
    public void setOnBackClickListener(View.OnClickListener listener) {
    }
}

/*
 * No-op implementation of the player's center-view contract. Every void callback is empty,
 * onBackTouch and isDialogShowing return false, and getStatus returns null. The player passed to
 * onBind is not stored, so this class can never drive playback.
 */
package com.example.huatu01.doufen.find.recommend;

import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.CenterViewStatus;
import com.baijiahulian.player.playerview.IPlayerCenterContact;

/**
 * 短视频播放不显示中间层（手势、清晰度、加载和出错提示）：回调都不处理，也不拦截返回键
 */
public class CenterViewPresenter implements IPlayerCenterContact.CenterView {

    /**
     * The player reference is dropped on purpose here, since no method needs it.
     */
    @Override
    public void onBind(IPlayerCenterContact.IPlayer player) {
    }

    /**
     * false reports that this view did not handle the back press.
     */
    @Override
    public boolean onBackTouch() {
        return false;
    }

    @Override
    public void setOrientation(int orientation) {
    }

    @Override
    public void showProgressSlide(int offset) {
    }

    @Override
    public void showLoading(String text) {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showVolumeSlide(int percent, int streamVolume) {
    }

    @Override
    public void showBrightnessSlide(int percent) {
    }

    @Override
    public void showError(int what, int extra) {
    }

    @Override
    public void showError(int what, String text) {
    }

    @Override
    public void showWarning(String text) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onVideoInfoLoaded(VideoItem videoItem) {
    }

    @Override
    public boolean isDialogShowing() {
        return false;
    }

    @Override
    public void updateDefinition() {
    }

    /**
     * Callers of getStatus get null rather than a status object.
     */
    @Override
    public CenterViewStatus getStatus() {
        return null;
    }
}

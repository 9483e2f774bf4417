/*
 * Implements the player's bottom control view contract with every callback empty, so all player
 * updates are accepted and ignored.
 */
package com.example.huatu01.doufen.find.recommend;

import com.baijiahulian.player.playerview.IPlayerBottomContact;

public class BottomViewPresenter implements IPlayerBottomContact.BottomView {

    @Override
    public void setDuration(int duration) {
    }
    @Override
    public void setSeekBarDraggable(boolean enable) {
    }
    @Override
    public void onBind(IPlayerBottomContact.IPlayer player) {
    }
    @Override
    public void setCurrentPosition(int position) {
    }
    @Override
    public void setIsPlaying(boolean playing) {
    }
    @Override
    public void setOrientation(int orientation) {
    }
    @Override
    public void onBufferingUpdate(int percent) {
    }

}

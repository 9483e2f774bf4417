// Stand-in for the Baijiayun player SDK (not served): the contract between the player and the
// app's center layer (sections, rate, definition, loading and error dialogs).
package com.baijiahulian.player.playerview;

import com.baijiahulian.player.bean.VideoItem;

public interface IPlayerCenterContact {
    interface IPlayer {
        int getOrientation();

        int getCurrentPosition();

        int getDuration();

        void playVideo();

        void setEnableNetWatcher(boolean enable);

        boolean isPlayLocalVideo();

        void showTopAndBottom();

        void hideTopAndBottom();

        /** Rate in tenths: 10 is normal speed, 15 one and a half. */
        void setVideoRate(float rate);

        int getVideoRate();

        /** Definition index, see Utils.getVideoDefinitionFromInt. */
        void setVideoDefinition(int definition);

        int getVideoDefinition();

        void onPlaySection(int index);

        VideoItem getVideoItem();
    }

    interface CenterView {
        void onBind(IPlayer player);

        boolean onBackTouch();

        void setOrientation(int orientation);

        void showProgressSlide(int offset);

        void showLoading(String text);

        void dismissLoading();

        void showVolumeSlide(int percent, int streamVolume);

        void showBrightnessSlide(int percent);

        void showError(int what, int extra);

        void showError(int what, String text);

        void showWarning(String text);

        void onShow();

        void onHide();

        void onVideoInfoLoaded(VideoItem videoItem);

        boolean isDialogShowing();

        void updateDefinition();

        CenterViewStatus getStatus();
    }
}

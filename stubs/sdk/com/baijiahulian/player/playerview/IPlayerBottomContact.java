// Stand-in for the Baijiayun player SDK (not served): the contract between the player and the
// app's bottom bar (play button, seek bar, times).
package com.baijiahulian.player.playerview;

public interface IPlayerBottomContact {
    interface IPlayer {
        int getOrientation();

        boolean isPlaying();

        void playVideo();

        void pauseVideo();

        void seekVideo(int position);

        void switchOrientation();
    }

    interface BottomView {
        void onBind(IPlayer player);

        void setDuration(int duration);

        void setCurrentPosition(int position);

        void onBufferingUpdate(int percent);

        void setIsPlaying(boolean playing);

        void setOrientation(int orientation);

        void setSeekBarDraggable(boolean draggable);
    }
}

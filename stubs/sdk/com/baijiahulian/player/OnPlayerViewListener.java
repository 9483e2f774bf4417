// Stand-in for the Baijiayun player SDK (not served): what BJPlayerView tells the app.
package com.baijiahulian.player;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;

public interface OnPlayerViewListener {
    void onVideoInfoInitialized(BJPlayerView playerView, HttpException e);

    void onVideoPrepared(BJPlayerView playerView);

    void onVideoDefinition(BJPlayerView playerView, int definition);

    void onPlay(BJPlayerView playerView);

    void onPause(BJPlayerView playerView);

    void onCaton(BJPlayerView playerView);

    void onSeekComplete(BJPlayerView playerView, int position);

    void onUpdatePosition(BJPlayerView playerView, int position);

    void onError(BJPlayerView playerView, int code);

    void onSpeedUp(BJPlayerView playerView, float speed);

    void onPlayCompleted(BJPlayerView playerView, VideoItem videoItem, SectionItem sectionItem);

    /** A new video token when the one given has expired; null keeps it (the short-video feed answers one). */
    default String getVideoTokenWhenInvalid() {
        return null;
    }
}

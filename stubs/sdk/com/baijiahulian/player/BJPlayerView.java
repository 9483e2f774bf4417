// Stand-in for the Baijiayun player view (com.baijiahulian.player, not served; its video service
// can't be reached). It decodes nothing: it keeps the video it was handed (an id and token, or a
// local path), whether it plays, the position, rate and definition, tells the app's top, center
// and bottom presenters and its listener, as the SDK's player does.
package com.baijiahulian.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.IPlayerBottomContact;
import com.baijiahulian.player.playerview.IPlayerCenterContact;
import com.baijiahulian.player.playerview.IPlayerTopContact;

public class BJPlayerView extends FrameLayout implements IPlayerTopContact.IPlayer,
        IPlayerBottomContact.IPlayer, IPlayerCenterContact.IPlayer {
    private static final String[][] DEFINITIONS = {{"流畅", "low"}, {"高清", "high"}, {"超清", "superHD"}, {"720P", "720p"}, {"1080P", "1080p"}};

    private IPlayerTopContact.TopView topView;
    private IPlayerCenterContact.CenterView centerView;
    private IPlayerBottomContact.BottomView bottomView;
    private OnPlayerViewListener listener;
    private long partnerId;
    private int deploy;
    private VideoItem videoItem;
    private String token;
    private String videoPath;
    private boolean playing;
    private boolean looping;
    private int position;
    /**
     * Nothing in this stub ever assigns this field, so getDuration and the bottom view's duration
     * stay 0, whereas the SDK's player reports the video's length.
     */
    private int duration;
    private float rate = 10;
    private int definition;
    private int orientation;

    public BJPlayerView(Context context) {
        super(context);
    }

    public BJPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPartner(long partnerId, int deploy) {
        this.partnerId = partnerId;
        this.deploy = deploy;
    }

    public void setTopPresenter(IPlayerTopContact.TopView topView) {
        this.topView = topView;
        topView.onBind(this);
    }

    public void setCenterPresenter(IPlayerCenterContact.CenterView centerView) {
        this.centerView = centerView;
        centerView.onBind(this);
    }

    public void setBottomPresenter(IPlayerBottomContact.BottomView bottomView) {
        this.bottomView = bottomView;
        bottomView.onBind(this);
    }

    public void setOnPlayerViewListener(OnPlayerViewListener listener) {
        this.listener = listener;
    }

    /** Hands the player an online video; it is ready at once, from the start. */
    public void setVideoId(long videoId, String token) {
        this.token = token;
        this.videoPath = null;
        load(videoId);
    }

    /** Hands the player a video file on the device. */
    public void setVideoPath(String path) {
        this.videoPath = path;
        this.token = null;
        load(0);
    }

    /**
     * This stub fetches and decodes nothing. onVideoInfoInitialized always gets a null error, and
     * onVideoPrepared follows at once in the same call, whereas the SDK's player loads the video
     * first. Every video gets the same five definitions from DEFINITIONS.
     */
    private void load(long videoId) {
        playing = false;
        position = 0;
        videoItem = new VideoItem();
        videoItem.videoId = videoId;
        for (String[] d : DEFINITIONS) {
            videoItem.definition.add(new VideoItem.DefinitionItem(d[0], d[1]));
        }
        if (listener != null) {
            listener.onVideoInfoInitialized(this, null);
        }
        if (centerView != null) {
            centerView.onVideoInfoLoaded(videoItem);
        }
        if (bottomView != null) {
            bottomView.setDuration(duration);
            bottomView.setCurrentPosition(position);
            bottomView.setIsPlaying(false);
        }
        if (listener != null) {
            listener.onVideoPrepared(this);
        }
    }

    @Override
    public VideoItem getVideoItem() {
        return videoItem;
    }

    @Override
    public boolean isPlayLocalVideo() {
        return videoPath != null;
    }

    /**
     * This only sets the flag and notifies the bottom view and the listener. No frames play and
     * the position never moves on its own, so this stub never calls onUpdatePosition or
     * onPlayCompleted, unlike the SDK's player.
     */
    @Override
    public void playVideo() {
        if (videoItem == null || playing) {
            return;
        }
        playing = true;
        if (bottomView != null) {
            bottomView.setIsPlaying(true);
        }
        if (listener != null) {
            listener.onPlay(this);
        }
    }

    @Override
    public void pauseVideo() {
        if (!playing) {
            return;
        }
        playing = false;
        if (bottomView != null) {
            bottomView.setIsPlaying(false);
        }
        if (listener != null) {
            listener.onPause(this);
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public void onPause() {
        pauseVideo();
    }

    public void onResume() {
    }

    public void onDestroy() {
        pauseVideo();
        videoItem = null;
    }

    @Override
    public void seekVideo(int position) {
        setCurrentPlayPosition(position);
        if (listener != null) {
            listener.onSeekComplete(this, position);
        }
    }

    public void setCurrentPlayPosition(int position) {
        this.position = position;
        if (bottomView != null) {
            bottomView.setCurrentPosition(position);
        }
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void setEnableNetWatcher(boolean enable) {
    }

    @Override
    public void setVideoRate(float rate) {
        this.rate = rate;
        if (listener != null) {
            listener.onSpeedUp(this, rate / 10);
        }
    }

    @Override
    public int getVideoRate() {
        return (int) rate;
    }

    @Override
    public void setVideoDefinition(int definition) {
        this.definition = definition;
        if (centerView != null) {
            centerView.updateDefinition();
        }
        if (listener != null) {
            listener.onVideoDefinition(this, definition);
        }
    }

    @Override
    public int getVideoDefinition() {
        return definition;
    }

    @Override
    public void onPlaySection(int index) {
        seekVideo(0);
        playVideo();
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    /** 0 portrait, 1 landscape; turns the activity that shows the player. */
    @Override
    public void switchOrientation() {
        orientation = 1 - orientation;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(orientation == 1
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (topView != null) {
            topView.setOrientation(orientation);
        }
        if (centerView != null) {
            centerView.setOrientation(orientation);
        }
        if (bottomView != null) {
            bottomView.setOrientation(orientation);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (centerView != null && centerView.onBackTouch()) {
            return true;
        }
        if (orientation == 1) {
            switchOrientation();
            return true;
        }
        return false;
    }

    @Override
    public void showTopAndBottom() {
    }

    @Override
    public void hideTopAndBottom() {
    }
}

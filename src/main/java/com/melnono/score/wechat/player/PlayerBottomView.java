/*
 * Runs the bottom control bar of a video player: a play/pause button, elapsed and total time
 * labels and a seek bar that shows progress as a percentage from 0 to 100. The player is attached
 * through onBind, pushes its duration and position in through setDuration and setCurrentPosition,
 * and each push redraws the bar and labels. User input flows back out: the button toggles play and
 * pause, and releasing the seek bar seeks to the chosen percentage of the duration. Until onBind
 * runs, taps on the button are ignored.
 */
package com.melnono.score.wechat.player;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.baijiahulian.player.playerview.IPlayerBottomContact;
import com.baijiahulian.player.utils.Utils;
import com.orhanobut.logger.Logger;
import com.melnono.score.R;

public class PlayerBottomView implements IPlayerBottomContact.BottomView {

    private ViewHelper controller;
    private IPlayerBottomContact.IPlayer player;
    /**
     * Zero means the length is not known yet; both progress calculations guard against dividing by
     * it.
     */
    private int duration = 0;
    private int currentPosition = 0;
    /**
     * When false, the touch listener below swallows every touch so the bar cannot be dragged.
     */
    private boolean seekBarDraggable = true;

    private SeekBar seekBar;
    private ImageView ivScreen;
    private ImageView ivPlay;

    public PlayerBottomView(View view, final View.OnClickListener onClickListener) {
        controller = ViewHelper.of(view);

        seekBar = ((SeekBar) controller.findView(R.id.skbProgress).getView());
        ivScreen = (ImageView) controller.findView(R.id.iv_screen).getView();
        ivPlay = (ImageView) controller.findView(R.id.iv_play).getView();

        // Runs with duration and position both 0, so the bar starts at 0 and the labels show zero
        // times.
        refreshProgress();

        controller.findView(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pauseVideo();
                    } else {
                        player.playVideo();
                    }
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Set only while a finger is on the bar, so a seek is sent only for a drag that began
            // here.
            boolean tracking;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags with a known duration update the labels; the player is not asked
                // to seek until the finger lifts.
                if (duration != 0 && fromUser) {
                    String totalDuration = Utils.formatDuration(duration);
                    // Example: progress 40 with duration 300 shows an offset of 120. The flag
                    // passed to the formatter is true only when duration is 3600 or more.
                    String playOffset = Utils.formatDuration((int) (progress / 100.0 * duration), duration >= 3600);

                    controller.findView(R.id.playDuration).setText(playOffset);
                    controller.findView(R.id.videoDuration).setText(totalDuration);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (tracking) {
                    // Integer math: progress 40 with duration 300 gives 40*300/100 = 120.
                    int playOffset = seekBar.getProgress() * duration / 100;
                    player.seekVideo(playOffset);
                }
                tracking = false;
            }
        });

        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event before the SeekBar sees it, which blocks
                // dragging.
                return !seekBarDraggable;
            }
        });
    }


    @Override
    public void onBind(IPlayerBottomContact.IPlayer player) {
        this.player = player;
        // Brings the bar in line with the player's state at bind time rather than waiting for the
        // next update.
        setOrientation(this.player.getOrientation());
        setIsPlaying(this.player.isPlaying());
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
        Logger.d((Object) ("playback progress" + duration));
        refreshProgress();
    }

    @Override
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        refreshProgress();
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void setIsPlaying(boolean isPlaying) {
        if (isPlaying) {
            controller.findView(R.id.iv_play).setImageResource(R.drawable.bjplayer_ic_pause);
        } else {
            controller.findView(R.id.iv_play).setImageResource(R.drawable.bjplayer_ic_play);
        }
    }

    @Override
    public void setOrientation(int orientation) {

    }

    public void setMessage(String message) {

    }

    @Override
    public void setSeekBarDraggable(boolean draggable) {
        seekBarDraggable = draggable;
    }

    private void refreshProgress() {
        String totalDuration = Utils.formatDuration(duration);
        String playOffset = Utils.formatDuration(currentPosition, duration >= 3600);

        controller.findView(R.id.playDuration).setText(playOffset);
        controller.findView(R.id.videoDuration).setText(totalDuration);
        // Integer division truncates: position 7 of duration 30 gives 700/30 = 23. A zero duration
        // shows 0 instead of dividing by zero.
        seekBar.setProgress(duration != 0 ? currentPosition * 100 / duration : 0);
    }
}

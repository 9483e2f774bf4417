/*
 * Drives the player's bottom control bar: it forwards play and screen-switch taps and finished
 * seek drags to the bound player, and redraws the time labels and seek bar whenever a duration or
 * position is pushed in. The player arrives later through onBind, so the tap handlers do nothing
 * until then. Progress is kept as a 0 to 100 percent of duration, both when drawing and when
 * seeking.
 */
package com.melnono.score.wechat.player;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.baijiahulian.player.playerview.IPlayerBottomContact;
import com.baijiahulian.player.utils.Utils;
import com.melnono.score.R;

/**
 * 播放器底部UI 控制器
 */
public class PlayerBottomView2 implements IPlayerBottomContact.BottomView {
    private IPlayerBottomContact.IPlayer player;
    private SeekBar seekBar;
    private ViewHelper finder;
    private ImageView screenButton;
    private ImageView playButton;
    private int duration = 0;
    private int position = 0;
    /**
     * When false, the touch listener swallows every touch, so the bar cannot be dragged.
     */
    private boolean draggable = true;
    public PlayerBottomView2(View view, View.OnClickListener listener) {
        finder = ViewHelper.of(view);
        seekBar = (SeekBar) finder.findView(R.id.skbProgress).getView();
        screenButton = (ImageView) finder.findView(R.id.iv_screen).getView();
        playButton = (ImageView) finder.findView(R.id.iv_play).getView();
        // Draws the starting zero duration and position before any player is bound.
        refreshProgressText();

        //播放按钮
        finder.findView(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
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

        //进度条
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Set only when a drag starts, so a seek is sent only at the end of a drag and not on
            // other progress changes.
            boolean tracking;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (tracking) {
                    // Turns the percent back into a time in duration's units with integer math,
                    // e.g. progress 25 of duration 200 gives 50.
                    int seekPosition = seekBar.getProgress() * duration / 100;
                    player.seekVideo(seekPosition);
                }
                tracking = false;
            }
        });

        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event so the SeekBar never handles it; returning
                // false lets normal dragging go ahead.
                return !draggable;
            }
        });

        //屏幕切换
        finder.findView(R.id.iv_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.switchOrientation();
                }
            }
        });

    }

    @Override
    public void onBind(IPlayerBottomContact.IPlayer player) {
        this.player = player;
        // Syncs both icons with the player's current state at bind time, since later changes only
        // arrive through the setters.
        setOrientation(player.getOrientation());
        setIsPlaying(player.isPlaying());
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
        refreshProgressText();
    }

    @Override
    public void setCurrentPosition(int position) {
        this.position = position;
        refreshProgressText();
    }

    @Override
    public void setIsPlaying(boolean isPlaying) {
        if (isPlaying) {
            finder.findView(R.id.iv_play).setImageResource(R.drawable.bjplayer_ic_pause);
        } else {
            finder.findView(R.id.iv_play).setImageResource(R.drawable.bjplayer_ic_play);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // Only orientation 0 changes anything; any other value leaves the button as it was.
        if (orientation == 0) {
            screenButton.setVisibility(View.VISIBLE);
            screenButton.setBackgroundResource(R.drawable.ic_play_fc);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void setSeekBarDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    private void refreshProgressText() {
        String durationText = Utils.formatDuration(duration);
        // The second argument is whether the total duration is at least 3600, so the position
        // label's format follows the total length rather than the position's own value.
        String positionText = Utils.formatDuration(position, duration >= 3600);
        finder.findView(R.id.playDuration).setText(positionText);
        finder.findView(R.id.videoDuration).setText("/"+durationText);
        // Integer percent truncates, e.g. position 30 of duration 120 gives 25; a zero duration
        // keeps the bar at 0 instead of dividing by zero.
        seekBar.setProgress(duration != 0 ? position * 100 / duration : 0);
    }
}

// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the served 2.14.2 lacks these calls):
// a surface the player draws the video on; no controls are shown.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private final SurfaceView surfaceView;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * This does nothing in this stub, unlike PlayerView, which shows or hides its playback
     * controls.
     */
    public void setUseController(boolean useController) {
    }

    public void setResizeMode(int resizeMode) {
    }

    public void setPlayer(SimpleExoPlayer player) {
        player.setVideoSurfaceHolder(surfaceView.getHolder());
    }
}

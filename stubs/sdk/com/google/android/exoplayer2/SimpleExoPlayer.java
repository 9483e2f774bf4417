// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the served 2.14.2 lacks these calls):
// the player, on android.media.MediaPlayer: prepare opens the source's uri, play/pause follow
// setPlayWhenReady, the video goes to the surface the PlayerView hands it.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {
    private final Context context;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean playWhenReady;
    private boolean prepared;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null)
            mediaPlayer.setDisplay(holder);
    }

    public void prepare(MediaSource mediaSource) {
        release();
        mediaPlayer = new MediaPlayer();
        try {
            // Any source other than an ExtractorMediaSource fails this cast, and the exception is
            // only logged; ExoPlayer itself plays any MediaSource.
            mediaPlayer.setDataSource(context, ((ExtractorMediaSource) mediaSource).getUri());
            if (surfaceHolder != null)
                mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if (playWhenReady)
                        mp.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure is only logged here, whereas ExoPlayer reports it to the player's
            // listeners through onPlayerError.
            Log.e("SimpleExoPlayer", "prepare", e);
        }
    }

    public void seekTo(long positionMs) {
        // A seek before preparation finishes is dropped here, whereas ExoPlayer keeps it and
        // starts from that position.
        if (mediaPlayer != null && prepared)
            mediaPlayer.seekTo((int) positionMs);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer == null || !prepared)
            return;
        if (playWhenReady)
            mediaPlayer.start();
        else if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }
}

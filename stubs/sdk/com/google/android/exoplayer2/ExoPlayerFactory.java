// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the served 2.14.2 lacks these calls):
// creates the player, which plays through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        // The track selector is ignored in this stub, unlike ExoPlayer, which uses it to pick
        // tracks.
        return new SimpleExoPlayer(context);
    }
}

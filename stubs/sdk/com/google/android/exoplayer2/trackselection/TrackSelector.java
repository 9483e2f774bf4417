// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the served 2.14.2 lacks these calls):
// chooses no tracks: the MediaPlayer plays the file's default tracks.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}

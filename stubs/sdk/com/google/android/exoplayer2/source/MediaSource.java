// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the served 2.14.2 lacks these calls):
// what the player plays.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}

// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the served 2.14.2 lacks these calls):
// estimates bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}

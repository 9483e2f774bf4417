// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the served 2.14.2 lacks these calls):
// the MediaPlayer's own formats.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory implements ExtractorsFactory {
}

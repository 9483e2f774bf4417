// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): an audio track (music, voice-over).
package com.meicam.sdk;

public class NvsAudioTrack extends NvsTrack {
    NvsAudioTrack() {
        super(true);
    }

    /** The file after the last clip; null when its length can't be read. */
    public NvsAudioClip appendClip(String filePath) {
        return addClip(filePath, getDuration());
    }

    public NvsAudioClip addClip(String filePath, long inPoint) {
        long duration = NvsStreamingContext.durationOf(filePath);
        if (duration <= 0) {
            return null;
        }
        NvsAudioClip clip = new NvsAudioClip(this, filePath, duration, inPoint);
        clips.add(clip);
        return clip;
    }

    /** The part [trimIn, trimOut) of the file placed at inPoint. */
    public NvsAudioClip addClip(String filePath, long inPoint, long trimIn, long trimOut) {
        NvsAudioClip clip = addClip(filePath, inPoint);
        if (clip != null) {
            clip.trimIn = Math.max(0, trimIn);
            clip.trimOut = Math.min(clip.fileDuration, trimOut);
        }
        return clip;
    }

    public NvsAudioClip getClipByIndex(int index) {
        return index >= 0 && index < clips.size() ? (NvsAudioClip) clips.get(index) : null;
    }
}

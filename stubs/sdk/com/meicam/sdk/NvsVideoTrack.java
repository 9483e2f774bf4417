// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): a video track, clips one after another.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsVideoTrack {
    final List<NvsVideoClip> clips = new ArrayList<>();

    /** Appends the file at the end of the track; null when the engine can't read its length. */
    public NvsVideoClip appendClip(String filePath) {
        long duration = NvsStreamingContext.durationOf(filePath);
        if (duration <= 0) {
            return null;
        }
        NvsVideoClip clip = new NvsVideoClip(filePath, duration, getDuration());
        clips.add(clip);
        return clip;
    }

    public NvsVideoClip getClipByIndex(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    public int getClipCount() {
        return clips.size();
    }

    public long getDuration() {
        return clips.isEmpty() ? 0 : clips.get(clips.size() - 1).getOutPoint();
    }
}

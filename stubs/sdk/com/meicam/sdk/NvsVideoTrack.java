// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): a video track, clips one after another.
package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;

public class NvsVideoTrack extends NvsTrack {
    final Map<Integer, String> transitions = new HashMap<>();

    NvsVideoTrack() {
        super(false);
    }

    /** Appends the file at the end of the track; null when the engine can't read its length. */
    public NvsVideoClip appendClip(String filePath) {
        long duration = NvsStreamingContext.durationOf(filePath);
        if (duration <= 0) {
            return null;
        }
        NvsVideoClip clip = new NvsVideoClip(this, filePath, duration, getDuration());
        clips.add(clip);
        return clip;
    }

    public NvsVideoClip getClipByIndex(int index) {
        return index >= 0 && index < clips.size() ? (NvsVideoClip) clips.get(index) : null;
    }

    /** The transition after clip srcClipIndex; null or "" for none. */
    public void setBuiltinTransition(int srcClipIndex, String name) {
        if (name == null || name.isEmpty()) {
            transitions.remove(srcClipIndex);
        } else {
            transitions.put(srcClipIndex, name);
        }
    }
}

// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): a video track, clips one after another.
package com.meicam.sdk;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NvsVideoTrack extends NvsTrack {
    final Map<Integer, String> transitions = new HashMap<>();

    NvsVideoTrack() {
        super(false);
    }

    /** How long a picture's clip shows it, still (microseconds). */
    static final long STILL_DURATION = 4000000;

    /** Appends the file (a video, or a picture shown still) at the end of the track; null when the engine can't read it. */
    public NvsVideoClip appendClip(String filePath) {
        long duration = NvsStreamingContext.durationOf(filePath);
        if (duration <= 0 && isPicture(filePath)) {
            duration = STILL_DURATION;
        }
        if (duration <= 0) {
            return null;
        }
        NvsVideoClip clip = new NvsVideoClip(this, filePath, duration, getDuration());
        clips.add(clip);
        return clip;
    }

    private static boolean isPicture(String filePath) {
        if (filePath == null || !new File(filePath).isFile()) {
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bounds);
        return bounds.outWidth > 0 && bounds.outHeight > 0;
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

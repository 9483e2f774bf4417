// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): a track, its clips one after another
// (a clip added at an in point keeps it).
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsTrack {
    final List<NvsClip> clips = new ArrayList<>();
    private boolean placed;

    NvsTrack(boolean placed) {
        this.placed = placed;
    }

    /** Lays the clips end to end again after a trim or speed change (placed clips keep their in points). */
    void relayout() {
        if (placed) {
            return;
        }
        long at = 0;
        for (NvsClip clip : clips) {
            clip.inPoint = at;
            at = clip.getOutPoint();
        }
    }

    public int getClipCount() {
        return clips.size();
    }

    public long getDuration() {
        long end = 0;
        for (NvsClip clip : clips) {
            end = Math.max(end, clip.getOutPoint());
        }
        return end;
    }

    public boolean removeClip(int index, boolean keepSpace) {
        if (index < 0 || index >= clips.size()) {
            return false;
        }
        clips.remove(index);
        if (!keepSpace) {
            relayout();
        }
        return true;
    }

    public boolean removeAllClips() {
        clips.clear();
        return true;
    }
}

// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): a clip on an audio track (music, a voice-over) and its sound effects.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsAudioClip extends NvsClip {
    final List<NvsAudioFx> fxs = new ArrayList<>();

    NvsAudioClip(NvsTrack track, String filePath, long duration, long inPoint) {
        super(track, filePath, duration, inPoint);
    }

    public NvsAudioFx appendFx(String name) {
        NvsAudioFx fx = new NvsAudioFx(name);
        fxs.add(fx);
        return fx;
    }

    public NvsAudioFx insertFx(String name, int index) {
        NvsAudioFx fx = new NvsAudioFx(name);
        fxs.add(Math.max(0, Math.min(index, fxs.size())), fx);
        return fx;
    }

    public NvsAudioFx insertBuiltinFx(String name, int index) {
        return insertFx(name, index);
    }

    public boolean removeFx(int index) {
        if (index < 0 || index >= fxs.size()) {
            return false;
        }
        fxs.remove(index);
        return true;
    }

    public NvsAudioFx getFxByIndex(int index) {
        return index >= 0 && index < fxs.size() ? fxs.get(index) : null;
    }

    public int getFxCount() {
        return fxs.size();
    }
}

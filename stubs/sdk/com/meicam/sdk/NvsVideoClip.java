// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): one clip on a video track and its effects.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsVideoClip extends NvsClip {
    /** The clip's own effect, placing its picture: it stands at index 0, before the effects the code adds. */
    final NvsVideoFx own = new NvsVideoFx("Transform 2D");
    final List<NvsVideoFx> fxs = new ArrayList<>();

    NvsVideoClip(NvsTrack track, String filePath, long duration, long inPoint) {
        super(track, filePath, duration, inPoint);
        fxs.add(own);
    }

    public NvsVideoFx appendFx(String name) {
        NvsVideoFx fx = new NvsVideoFx(name);
        fxs.add(fx);
        return fx;
    }

    /** A packaged effect by its package id. */
    public NvsVideoFx appendPackagedFx(String packageId) {
        // Any id gives an effect here, unlike the SDK, which returns null for a package that is
        // not installed.
        return appendFx(packageId);
    }

    public NvsVideoFx insertBuiltinFx(String name, int index) {
        NvsVideoFx fx = new NvsVideoFx(name);
        fxs.add(Math.max(0, Math.min(index, fxs.size())), fx);
        return fx;
    }

    public boolean removeFx(int index) {
        if (index < 0 || index >= fxs.size()) {
            return false;
        }
        fxs.remove(index);
        return true;
    }

    public NvsVideoFx getFxByIndex(int index) {
        return index >= 0 && index < fxs.size() ? fxs.get(index) : null;
    }

    public int getFxCount() {
        return fxs.size();
    }
}

// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): a sound effect on an audio clip.
package com.meicam.sdk;

public class NvsAudioFx extends NvsFx {
    NvsAudioFx(String name) {
        super(name);
    }

    public String getBuiltinAudioFxName() {
        return name;
    }
}

// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): a timeline's sound format.
package com.meicam.sdk;

public class NvsAudioResolution {
    public int sampleRate;
    public int channelCount;
}

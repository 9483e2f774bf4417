// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): what the engine reads of a media file.
package com.meicam.sdk;

public class NvsAVFileInfo {
    private final long duration;

    NvsAVFileInfo(long duration) {
        this.duration = duration;
    }

    /** Length in microseconds. */
    public long getDuration() {
        return duration;
    }
}

// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): one clip on a video track,
// its file, trim (in the file) and in/out points (on the timeline), in microseconds.
package com.meicam.sdk;

public class NvsVideoClip {
    final String filePath;
    long trimIn;
    long trimOut;
    long inPoint;

    NvsVideoClip(String filePath, long duration, long inPoint) {
        this.filePath = filePath;
        this.trimOut = duration;
        this.inPoint = inPoint;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return inPoint + trimOut - trimIn;
    }
}

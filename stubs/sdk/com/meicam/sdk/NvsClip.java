// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): one clip on a track: its file, trim (in
// the file) and in point (on the track) in microseconds, speed and volume. Trim and speed move the
// clips after it on the track.
package com.meicam.sdk;

public class NvsClip {
    final String filePath;
    final NvsTrack track;
    long trimIn;
    long trimOut;
    long inPoint;
    double speed = 1;
    NvsVolume volume = new NvsVolume(1, 1);
    final long fileDuration;

    NvsClip(NvsTrack track, String filePath, long fileDuration, long inPoint) {
        this.track = track;
        this.filePath = filePath;
        this.fileDuration = fileDuration;
        this.trimOut = fileDuration;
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

    /** In point plus the trimmed length played at the clip's speed. */
    public long getOutPoint() {
        return inPoint + (long) ((trimOut - trimIn) / speed);
    }

    public long changeTrimInPoint(long newTrimIn, boolean affectSibling) {
        if (newTrimIn >= 0 && newTrimIn < trimOut) {
            trimIn = newTrimIn;
            track.relayout();
        }
        return trimIn;
    }

    public long changeTrimOutPoint(long newTrimOut, boolean affectSibling) {
        if (newTrimOut > trimIn && newTrimOut <= fileDuration) {
            trimOut = newTrimOut;
            track.relayout();
        }
        return trimOut;
    }

    public void changeSpeed(double newSpeed, boolean keepAudioPitch) {
        if (newSpeed > 0) {
            speed = newSpeed;
            track.relayout();
        }
    }

    public double getSpeed() {
        return speed;
    }

    public void setVolumeGain(float left, float right) {
        volume = new NvsVolume(left, right);
    }

    public NvsVolume getVolumeGain() {
        return volume;
    }
}

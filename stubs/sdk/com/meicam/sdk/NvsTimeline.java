// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): a timeline, the tracks the code
// builds and their length; it renders nothing.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds a timeline's tracks, captions and watermark as plain lists that NvsStreamingContext reads
 * when it compiles. Captions are sorted by in point again before each first, last and next lookup,
 * and the length comes from the video tracks alone.
 */
public class NvsTimeline {
    final NvsVideoResolution videoRes;
    final NvsRational fps;
    final NvsAudioResolution audioRes;
    final List<NvsVideoTrack> videoTracks = new ArrayList<>();
    final List<NvsAudioTrack> audioTracks = new ArrayList<>();
    final List<NvsTimelineCaption> captions = new ArrayList<>();
    /** The watermark picture and its place, or null. */
    String watermark;

    NvsTimeline(NvsVideoResolution videoRes, NvsRational fps, NvsAudioResolution audioRes) {
        this.videoRes = videoRes;
        this.fps = fps;
        this.audioRes = audioRes;
    }

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack();
        videoTracks.add(track);
        return track;
    }

    public boolean removeVideoTrack(int index) {
        if (index < 0 || index >= videoTracks.size()) {
            return false;
        }
        videoTracks.remove(index);
        return true;
    }

    public NvsAudioTrack appendAudioTrack() {
        NvsAudioTrack track = new NvsAudioTrack();
        audioTracks.add(track);
        return track;
    }

    public NvsAudioTrack getAudioTrackByIndex(int index) {
        return index >= 0 && index < audioTracks.size() ? audioTracks.get(index) : null;
    }

    public int videoTrackCount() {
        return videoTracks.size();
    }

    public int audioTrackCount() {
        return audioTracks.size();
    }

    /** A caption from inPoint for duration; the style package id is kept ("" or null for none). */
    public NvsTimelineCaption addCaption(String text, long inPoint, long duration, String captionStylePackageId) {
        if (text == null || inPoint < 0 || duration <= 0) {
            return null;
        }
        NvsTimelineCaption caption = new NvsTimelineCaption(this, text, inPoint, inPoint + duration, captions.size());
        caption.applyCaptionStyle(captionStylePackageId == null ? "" : captionStylePackageId);
        captions.add(caption);
        sortCaptions();
        return caption;
    }

    /** Removes the caption and returns the one after it, or null. */
    public NvsTimelineCaption removeCaption(NvsTimelineCaption caption) {
        int index = captions.indexOf(caption);
        if (index < 0) {
            return null;
        }
        captions.remove(index);
        return index < captions.size() ? captions.get(index) : null;
    }

    public NvsTimelineCaption getFirstCaption() {
        sortCaptions();
        return captions.isEmpty() ? null : captions.get(0);
    }

    public NvsTimelineCaption getLastCaption() {
        sortCaptions();
        return captions.isEmpty() ? null : captions.get(captions.size() - 1);
    }

    public NvsTimelineCaption getNextCaption(NvsTimelineCaption caption) {
        sortCaptions();
        int index = captions.indexOf(caption);
        return index >= 0 && index + 1 < captions.size() ? captions.get(index + 1) : null;
    }

    /** The captions shown at this position. */
    public List<NvsTimelineCaption> getCaptionsByTimelinePosition(long position) {
        List<NvsTimelineCaption> shown = new ArrayList<>();
        for (NvsTimelineCaption caption : captions) {
            if (caption.getInPoint() <= position && position < caption.getOutPoint()) {
                shown.add(caption);
            }
        }
        return shown;
    }

    private void sortCaptions() {
        Collections.sort(captions, new Comparator<NvsTimelineCaption>() {
            @Override
            public int compare(NvsTimelineCaption a, NvsTimelineCaption b) {
                return Long.compare(a.getInPoint(), b.getInPoint());
            }
        });
    }

    /** A picture over the whole timeline: size (0 = the picture's), opacity, corner and margins. */
    public boolean addWatermark(String picturePath, int width, int height, float opacity, int position, int marginX, int marginY) {
        // Nothing is drawn in this stub; the arguments only become the text line that
        // compileTimeline writes out.
        watermark = picturePath + " " + width + "x" + height + " " + opacity + " " + position + " " + marginX + "," + marginY;
        return true;
    }

    public NvsVideoTrack getVideoTrackByIndex(int index) {
        return index >= 0 && index < videoTracks.size() ? videoTracks.get(index) : null;
    }

    /** The end of the longest track, in microseconds. */
    public long getDuration() {
        long duration = 0;
        for (NvsVideoTrack track : videoTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        return duration;
    }
}

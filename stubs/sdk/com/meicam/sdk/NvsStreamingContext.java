// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served), an editing and rendering engine
// that can't be had here. It keeps the timelines the code builds and their playback position, and
// "compiles" a timeline by writing a small text file describing it (length and clips), which the
// next screens read back as a video. It decodes and shows nothing.
// Licence: init() is handed a licence file; this stand-in holds no key to verify one, so every
// context runs unlicensed (the engine's watermark mode), whatever file it is given.
package com.meicam.sdk;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class NvsStreamingContext {
    public static final int STREAMING_CONTEXT_SEEK_FLAG_SHOW_CAPTION_POSTER = 2;

    /** First line of a file this engine compiled: the marker, then the length in microseconds. */
    static final String COMPILED = "NVS-COMPILED";

    private static NvsStreamingContext instance;

    private final boolean licensed;
    private final java.util.Map<NvsTimeline, Long> positions = new java.util.HashMap<>();
    private CompileCallback compileCallback;
    private PlaybackCallback playbackCallback;
    private PlaybackCallback2 playbackCallback2;
    private boolean themeEndingEnabled = true;

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    public interface PlaybackCallback {
        void onPlaybackPreloadingCompletion(NvsTimeline timeline);

        void onPlaybackStopped(NvsTimeline timeline);

        void onPlaybackEOF(NvsTimeline timeline);
    }

    public interface PlaybackCallback2 {
        void onPlaybackTimelinePosition(NvsTimeline timeline, long position);
    }

    private NvsStreamingContext(boolean licensed) {
        this.licensed = licensed;
    }

    /** Starts the engine with a licence file ("assets:/name.lic"); none passes this stand-in's check. */
    public static synchronized NvsStreamingContext init(Context context, String licensePath) {
        if (instance == null) {
            instance = new NvsStreamingContext(false);
        }
        return instance;
    }

    /** The context made by init(), or null before it. */
    public static synchronized NvsStreamingContext getInstance() {
        return instance;
    }

    public boolean isLicensed() {
        return licensed;
    }

    public NvsTimeline createTimeline(NvsVideoResolution videoRes, NvsRational fps, NvsAudioResolution audioRes) {
        if (videoRes == null || videoRes.imageWidth <= 0 || videoRes.imageHeight <= 0) {
            return null;
        }
        NvsTimeline timeline = new NvsTimeline(videoRes, fps, audioRes);
        positions.put(timeline, 0L);
        return timeline;
    }

    public boolean removeTimeline(NvsTimeline timeline) {
        return positions.remove(timeline) != null;
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) {
        return timeline != null && liveWindow != null;
    }

    public void setCompileCallback(CompileCallback callback) {
        compileCallback = callback;
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        playbackCallback = callback;
    }

    public void setPlaybackCallback2(PlaybackCallback2 callback) {
        playbackCallback2 = callback;
    }

    public void setThemeEndingEnabled(boolean enabled) {
        themeEndingEnabled = enabled;
    }

    /** Moves the timeline's position (shown in the live window on a device). */
    public boolean seekTimeline(NvsTimeline timeline, long position, int proxyScale, int flags) {
        if (timeline == null || position < 0 || position > timeline.getDuration()) {
            return false;
        }
        positions.put(timeline, position);
        return true;
    }

    /** Plays from start to end (-1: the timeline's end); the stand-in only moves the position to start. */
    public boolean playbackTimeline(NvsTimeline timeline, long start, long end, int proxyScale, boolean preload, int flags) {
        return seekTimeline(timeline, start, proxyScale, flags);
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        Long position = positions.get(timeline);
        return position == null ? 0 : position;
    }

    public NvsVideoFrameRetriever createVideoFrameRetriever(String filePath) {
        return new NvsVideoFrameRetriever(filePath);
    }

    /** A media file's length in microseconds: from this engine's own header, else the file's metadata; 0 if unreadable. */
    static long durationOf(String filePath) {
        if (filePath == null || !new File(filePath).isFile()) {
            return 0;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            String first = reader.readLine();
            if (first != null && first.startsWith(COMPILED + " ")) {
                return Long.parseLong(first.substring(COMPILED.length() + 1).trim());
            }
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms) * 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing held
            }
        }
    }
}

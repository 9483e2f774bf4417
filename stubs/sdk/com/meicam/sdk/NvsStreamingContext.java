// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served), an editing and rendering engine
// that can't be had here. It keeps the timelines the code builds and their playback position, and
// "compiles" a timeline by writing a small text file describing it (length and clips), which the
// next screens read back as a video. It decodes and shows nothing.
// Licence: init() is handed a licence file; this stand-in holds no key to verify one, so every
// context runs unlicensed (the engine's watermark mode), whatever file it is given.
package com.meicam.sdk;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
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

    /**
     * Writes the part [start, end) of the timeline to outputPath: this engine's header with the
     * length, then one line per clip (track, file, trim in, trim out, in point) and, unlicensed, the
     * watermark. Progress and the end are reported on the main thread.
     */
    public boolean compileTimeline(final NvsTimeline timeline, long start, long end, String outputPath,
                                   int resolutionGrade, int bitrateGrade, int flags) {
        if (timeline == null || end <= start || outputPath == null) {
            return false;
        }
        File out = new File(outputPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (FileWriter writer = new FileWriter(out)) {
            writer.write(COMPILED + " " + (end - start) + "\n");
            writer.write("size " + timeline.videoRes.imageWidth + "x" + timeline.videoRes.imageHeight + "\n");
            for (int t = 0; t < timeline.videoTracks.size(); t++) {
                for (NvsVideoClip clip : timeline.videoTracks.get(t).clips) {
                    if (clip.getOutPoint() > start && clip.getInPoint() < end) {
                        writer.write("clip " + t + " " + clip.filePath + " " + clip.trimIn + " " + clip.trimOut + " " + clip.inPoint + "\n");
                    }
                }
            }
            if (!licensed) {
                writer.write("watermark\n");
            }
        } catch (IOException e) {
            return false;
        }
        final CompileCallback callback = compileCallback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompileProgress(timeline, 100);
                    callback.onCompileFinished(timeline);
                }
            }
        });
        return true;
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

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

/**
 * Keeps one engine per process, made by init(), which holds the timelines with their positions,
 * the capture effects and the callbacks. Playback and recording move on by the uptime clock and
 * report through Runnables posted to the main looper. compileTimeline and stopRecording write text
 * files, and durationOf reads their length back from the header. Unlike the SDK, which decodes,
 * renders and encodes real media, this stub shows no frames and opens no camera.
 */
public class NvsStreamingContext {
    public static final int STREAMING_CONTEXT_SEEK_FLAG_SHOW_CAPTION_POSTER = 2;
    public static final int STREAMING_ENGINE_STATE_STOPPED = 0;
    public static final int STREAMING_ENGINE_STATE_CAPTUREPREVIEW = 1;
    public static final int STREAMING_ENGINE_STATE_CAPTURERECORDING = 2;
    public static final int STREAMING_ENGINE_STATE_PLAYBACK = 3;
    public static final int VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE = 1;
    public static final int COMPILE_BITRATE_GRADE_HIGH = 2;
    /** The engine's own capture effects (besides packaged ones). */
    private static final String[] BUILTIN_CAPTURE_FX = {"Beauty", "Sharpen", "Gray", "Vignette", "Mosaic", "Cartoon"};

    /** First line of a file this engine compiled: the marker, then the length in microseconds. */
    static final String COMPILED = "NVS-COMPILED";

    private static NvsStreamingContext instance;

    private final boolean licensed;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int state = STREAMING_ENGINE_STATE_STOPPED;
    private NvsTimeline playing;
    private long playFrom;
    private long playEnd;
    private long playClock;
    private int captureDevice = -1;
    private boolean flashOn;
    private final java.util.List<NvsCaptureVideoFx> captureFxs = new java.util.ArrayList<>();
    private String recordingPath;
    private long recordingStart;
    private float compileBitrateMultiplier = 1;
    private StreamingEngineCallback engineCallback;
    private CaptureDeviceCallback captureDeviceCallback;
    private CaptureRecordingStartedCallback recordingStartedCallback;
    private CaptureRecordingDurationCallback recordingDurationCallback;
    private final java.util.Map<NvsTimeline, Long> positions = new java.util.HashMap<>();
    private CompileCallback compileCallback;
    private PlaybackCallback playbackCallback;
    private PlaybackCallback2 playbackCallback2;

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

    public interface StreamingEngineCallback {
        void onStreamingEngineStateChanged(int state);

        void onFirstVideoFramePresented(NvsTimeline timeline);
    }

    public interface CaptureDeviceCallback {
        void onCaptureDeviceCapsReady(int deviceIndex);

        void onCaptureDevicePreviewResolutionReady(int deviceIndex);

        void onCaptureDevicePreviewStarted(int deviceIndex);

        void onCaptureDeviceError(int deviceIndex, int errorCode);

        void onCaptureDeviceStopped(int deviceIndex);

        void onCaptureDeviceAutoFocusComplete(int deviceIndex, boolean succeeded);

        void onCaptureRecordingFinished(int deviceIndex);

        void onCaptureRecordingError(int deviceIndex);
    }

    public interface CaptureRecordingStartedCallback {
        void onCaptureRecordingStarted(int deviceIndex);
    }

    public interface CaptureRecordingDurationCallback {
        void onCaptureRecordingDuration(int deviceIndex, long duration);
    }

    private NvsStreamingContext(Context context, boolean licensed) {
        this.context = context.getApplicationContext();
        this.licensed = licensed;
    }

    /** Starts the engine with a licence file ("assets:/name.lic"); none passes this stand-in's check. */
    public static synchronized NvsStreamingContext init(Context context, String licensePath) {
        if (instance == null) {
            instance = new NvsStreamingContext(context, false);
        }
        return instance;
    }

    /** The context made by init(), or null before it. */
    public static synchronized NvsStreamingContext getInstance() {
        return instance;
    }

    public NvsAssetPackageManager getAssetPackageManager() {
        return new NvsAssetPackageManager(context);
    }

    public int getStreamingEngineState() {
        return state;
    }

    private void setState(final int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        final StreamingEngineCallback callback = engineCallback;
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStreamingEngineStateChanged(newState);
                }
            });
        }
    }

    public void setStreamingEngineCallback(StreamingEngineCallback callback) {
        engineCallback = callback;
    }

    public void setCaptureDeviceCallback(CaptureDeviceCallback callback) {
        captureDeviceCallback = callback;
    }

    public void setCaptureRecordingStartedCallback(CaptureRecordingStartedCallback callback) {
        recordingStartedCallback = callback;
    }

    public void setCaptureRecordingDurationCallback(CaptureRecordingDurationCallback callback) {
        recordingDurationCallback = callback;
    }

    /** Stops preview, recording (its file is finished) or playback. */
    public void stop() {
        if (state == STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            stopRecording();
        }
        final NvsTimeline stopped = playing;
        if (stopped != null) {
            positions.put(stopped, getTimelineCurrentPosition(stopped));
        }
        playing = null;
        if (stopped != null && playbackCallback != null) {
            final PlaybackCallback callback = playbackCallback;
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onPlaybackStopped(stopped);
                }
            });
        }
        setState(STREAMING_ENGINE_STATE_STOPPED);
    }

    /**
     * The body is empty here; the SDK frees the engine's cached resources, in the background when
     * asynchronous is true.
     */
    public void clearCachedResources(boolean asynchronous) {
    }

    // ---------------------------------------------------------------- capture

    /** The device's cameras. */
    public int getCaptureDeviceCount() {
        return android.hardware.Camera.getNumberOfCameras();
    }

    public boolean isCaptureDeviceBackFacing(int deviceIndex) {
        if (deviceIndex < 0 || deviceIndex >= getCaptureDeviceCount()) {
            return false;
        }
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(deviceIndex, info);
        return info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public boolean connectCapturePreviewWithLiveWindow(NvsLiveWindow liveWindow) {
        // Only checks for null: no preview reaches the window in this stub, while the SDK draws
        // the camera preview into it.
        return liveWindow != null;
    }

    /** Starts the camera's preview; false when there is no such camera. */
    public boolean startCapturePreview(final int deviceIndex, int resolutionGrade, int flags, NvsRational aspectRatio) {
        // Unlike the SDK, which opens the camera and reports readiness later, this stub opens
        // nothing, ignores the resolution grade, flags and aspect ratio, and posts all three
        // readiness callbacks at once.
        if (deviceIndex < 0 || deviceIndex >= getCaptureDeviceCount()) {
            return false;
        }
        if (state == STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            stopRecording();
        }
        captureDevice = deviceIndex;
        flashOn = false;
        setState(STREAMING_ENGINE_STATE_CAPTUREPREVIEW);
        final CaptureDeviceCallback callback = captureDeviceCallback;
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCaptureDeviceCapsReady(deviceIndex);
                    callback.onCaptureDevicePreviewResolutionReady(deviceIndex);
                    callback.onCaptureDevicePreviewStarted(deviceIndex);
                }
            });
        }
        return true;
    }

    /** The flash lights only on a back camera. */
    public void toggleFlash(boolean on) {
        // Only a flag is kept here; the SDK switches the camera's torch.
        flashOn = on && isCaptureDeviceBackFacing(captureDevice);
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public NvsCaptureVideoFx appendBeautyCaptureVideoFx() {
        return appendBuiltinCaptureVideoFx("Beauty");
    }

    public NvsCaptureVideoFx appendBuiltinCaptureVideoFx(String name) {
        return insertBuiltinCaptureVideoFx(name, captureFxs.size());
    }

    public NvsCaptureVideoFx insertBuiltinCaptureVideoFx(String name, int index) {
        NvsCaptureVideoFx fx = new NvsCaptureVideoFx(name);
        captureFxs.add(Math.max(0, Math.min(index, captureFxs.size())), fx);
        return fx;
    }

    public boolean removeCaptureVideoFx(int index) {
        if (index < 0 || index >= captureFxs.size()) {
            return false;
        }
        captureFxs.remove(index);
        return true;
    }

    public void removeAllCaptureVideoFx() {
        captureFxs.clear();
    }

    public int getCaptureVideoFxCount() {
        return captureFxs.size();
    }

    public NvsCaptureVideoFx getCaptureVideoFxByIndex(int index) {
        return index >= 0 && index < captureFxs.size() ? captureFxs.get(index) : null;
    }

    public java.util.List<String> getAllBuiltinCaptureVideoFxNames() {
        return new java.util.ArrayList<>(java.util.Arrays.asList(BUILTIN_CAPTURE_FX));
    }

    /** The parameters of a built-in effect; "Beauty" takes Strength, Whitening and Reddening (0..1). */
    public NvsFxDescription getVideoFxDescription(String name) {
        // Only "Beauty" gets parameters in this stub; any other name gives an empty description,
        // whereas the SDK describes each of its built-in effects.
        NvsFxDescription description = new NvsFxDescription();
        if ("Beauty".equals(name)) {
            description.addFloatParam("Strength", 0, 1, 0.5);
            description.addFloatParam("Whitening", 0, 1, 0);
            description.addFloatParam("Reddening", 0, 1, 0);
        }
        return description;
    }

    /**
     * The multiplier is ignored in this stub; the SDK applies it to the bitrate of recordings.
     */
    public void setRecordVideoBitrateMultiplier(float multiplier) {
    }

    public float getCompileVideoBitrateMultiplier() {
        return compileBitrateMultiplier;
    }

    /**
     * Records the camera into outputPath until stopRecording(); while it runs the recorded length is
     * reported every 100 ms. Needs a running preview.
     */
    public boolean startRecording(String outputPath, int flags, java.util.Hashtable<String, Object> options) {
        // Flags and options are ignored, and no camera frames are recorded; the SDK encodes the
        // camera's video into the file.
        if (state != STREAMING_ENGINE_STATE_CAPTUREPREVIEW || outputPath == null) {
            return false;
        }
        recordingPath = outputPath;
        recordingStart = android.os.SystemClock.uptimeMillis();
        setState(STREAMING_ENGINE_STATE_CAPTURERECORDING);
        final int device = captureDevice;
        final String path = outputPath;
        final CaptureRecordingStartedCallback started = recordingStartedCallback;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (started != null) {
                    started.onCaptureRecordingStarted(device);
                }
            }
        });
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (path.equals(recordingPath) && state == STREAMING_ENGINE_STATE_CAPTURERECORDING) {
                    if (recordingDurationCallback != null) {
                        recordingDurationCallback.onCaptureRecordingDuration(device,
                                (android.os.SystemClock.uptimeMillis() - recordingStart) * 1000);
                    }
                    main.postDelayed(this, 100);
                }
            }
        }, 100);
        return true;
    }

    /** Finishes the recording: its file holds the recorded length, the camera and the capture effects. */
    public void stopRecording() {
        if (state != STREAMING_ENGINE_STATE_CAPTURERECORDING) {
            return;
        }
        long duration = (android.os.SystemClock.uptimeMillis() - recordingStart) * 1000;
        File out = new File(recordingPath);
        recordingPath = null;
        boolean written = false;
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (FileWriter writer = new FileWriter(out)) {
            writer.write(COMPILED + " " + duration + "\n");
            writer.write("camera " + captureDevice + (flashOn ? " flash" : "") + "\n");
            for (NvsCaptureVideoFx fx : captureFxs) {
                writer.write("fx " + fx.name + " " + fx.floatVals + "\n");
            }
            if (!licensed) {
                writer.write("watermark\n");
            }
            written = true;
        } catch (IOException e) {
            written = false;
        }
        setState(STREAMING_ENGINE_STATE_CAPTUREPREVIEW);
        final boolean ok = written;
        final int device = captureDevice;
        final CaptureDeviceCallback callback = captureDeviceCallback;
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        callback.onCaptureRecordingFinished(device);
                    } else {
                        callback.onCaptureRecordingError(device);
                    }
                }
            });
        }
    }

    /** The length of a media file, or null when the engine can't read it. */
    public NvsAVFileInfo getAVFileInfo(String filePath) {
        long duration = durationOf(filePath);
        return duration > 0 ? new NvsAVFileInfo(duration) : null;
    }

    // ---------------------------------------------------------------- timelines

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
    }

    /** Moves the timeline's position (shown in the live window on a device); a playback stops there. */
    public boolean seekTimeline(NvsTimeline timeline, long position, int proxyScale, int flags) {
        if (timeline == null || position < 0 || position > timeline.getDuration()) {
            return false;
        }
        if (timeline == playing) {
            playing = null;
            setState(STREAMING_ENGINE_STATE_STOPPED);
        }
        positions.put(timeline, position);
        return true;
    }

    /**
     * Plays from start to end (-1: the timeline's end): the position runs on with the clock, is
     * reported every 40 ms and, at the end, the end of the stream.
     */
    public boolean playbackTimeline(final NvsTimeline timeline, long start, long end, int proxyScale, boolean preload, int flags) {
        // Nothing is rendered, and preload and proxyScale have no effect here; the SDK shows the
        // frames in the live window. The position only comes from the uptime clock: started at
        // 1,000,000 with 0.5 s gone, it is 1,500,000, capped at the end.
        if (!seekTimeline(timeline, start, proxyScale, flags)) {
            return false;
        }
        playing = timeline;
        playFrom = start;
        playEnd = end < 0 ? timeline.getDuration() : Math.min(end, timeline.getDuration());
        playClock = android.os.SystemClock.uptimeMillis();
        final long clock = playClock;
        setState(STREAMING_ENGINE_STATE_PLAYBACK);
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playing != timeline || playClock != clock) {
                    return;
                }
                long position = getTimelineCurrentPosition(timeline);
                if (playbackCallback2 != null) {
                    playbackCallback2.onPlaybackTimelinePosition(timeline, position);
                }
                if (position < playEnd) {
                    main.postDelayed(this, 40);
                    return;
                }
                positions.put(timeline, position);
                playing = null;
                setState(STREAMING_ENGINE_STATE_STOPPED);
                if (playbackCallback != null) {
                    playbackCallback.onPlaybackEOF(timeline);
                }
            }
        }, 40);
        return true;
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        if (timeline != null && timeline == playing) {
            return Math.min(playEnd, playFrom + (android.os.SystemClock.uptimeMillis() - playClock) * 1000);
        }
        Long position = positions.get(timeline);
        return position == null ? 0 : position;
    }

    /**
     * Writes the part [start, end) of the timeline to outputPath: this engine's header with the
     * length, then one line per clip (track, file, trim in, trim out, in point) with its effects, the
     * audio clips with theirs, the captions, the timeline's watermark picture and, unlicensed, the
     * engine's watermark. Progress and the end are reported on the main thread.
     */
    public boolean compileTimeline(final NvsTimeline timeline, long start, long end, String outputPath,
                                   int resolutionGrade, int bitrateGrade, int flags) {
        // The file is written on the calling thread before this returns, and the resolution grade,
        // bitrate grade and flags are ignored. The SDK encodes a video in the background and
        // reports progress in steps, while this stub posts progress 100 and the finish together.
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
                for (NvsClip clip : timeline.videoTracks.get(t).clips) {
                    if (clip.getOutPoint() > start && clip.getInPoint() < end) {
                        writer.write("clip " + t + " " + clip.filePath + " " + clip.trimIn + " " + clip.trimOut + " " + clip.inPoint + "\n");
                        for (NvsVideoFx fx : ((NvsVideoClip) clip).fxs) {
                            if (fx != ((NvsVideoClip) clip).own) {
                                writer.write("fx " + fx.name + "\n");
                            }
                        }
                    }
                }
            }
            for (NvsAudioTrack track : timeline.audioTracks) {
                for (NvsClip clip : track.clips) {
                    writer.write("audio " + clip.filePath + " " + clip.inPoint + " " + clip.getOutPoint() + "\n");
                    for (NvsAudioFx fx : ((NvsAudioClip) clip).fxs) {
                        writer.write("fx " + fx.name + "\n");
                    }
                }
            }
            for (NvsTimelineCaption caption : timeline.captions) {
                writer.write("caption " + caption.getInPoint() + " " + caption.getOutPoint() + " " + caption.getText() + "\n");
            }
            if (timeline.watermark != null) {
                writer.write("watermark " + timeline.watermark + "\n");
            }
            if (!licensed) {
                writer.write("watermark\n");
            }
        } catch (IOException e) {
            return false;
        }
        final CompileCallback callback = compileCallback;
        main.post(new Runnable() {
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

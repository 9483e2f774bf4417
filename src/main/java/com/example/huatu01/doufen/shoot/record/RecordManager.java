/*
 * Shared recorder: getInstance returns one object, prepareAudio starts writing microphone AAC into
 * an MP4 file, and release stops and frees it. The listener hears a start with a new id after each
 * successful start, and an end after each release that had a recorder.
 */
package com.example.huatu01.doufen.shoot.record;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

/**
 * 配音录音：prepareAudio 开始录到给定文件并报告开始，release 停止并报告结束
 */
public class RecordManager {
    private static RecordManager sInstance;
    private MediaRecorder mRecorder;
    private OnRecordStartListener mListener;
    private long mRecordId;

    public static synchronized RecordManager getInstance() {
        if (sInstance == null)
            sInstance = new RecordManager();
        return sInstance;
    }

    public void setOnRecordStart(OnRecordStartListener listener) {
        mListener = listener;
    }

    public void prepareAudio(String path) {
        try {
            mRecorder = new MediaRecorder();
            // MediaRecorder needs source, format, encoder, file, prepare and start in this order;
            // calling them out of order throws IllegalStateException.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(path);
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e("RecordManager", "prepareAudio", e);
            mRecorder.release();
            mRecorder = null;
            return;
        }
        if (mListener != null)
            mListener.onRecordStart(++mRecordId, path);
    }

    public void release() {
        if (mRecorder == null)
            return;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            Log.e("RecordManager", "stop", e);
        }
        mRecorder.release();
        mRecorder = null;
        if (mListener != null)
            mListener.onRecordEnd();
    }

    public interface OnRecordStartListener {
        void onRecordStart(Long id, String path);

        void onRecordEnd();
    }
}

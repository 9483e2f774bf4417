// Stand-in for the Baijiayun download task (not served): start() runs on the main looper, writes
// the task's file to its folder and reports start, progress and finish; a failure to write is
// reported as an error.
package com.baijiayun.download;

import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.constant.TaskStatus;

import java.io.File;
import java.io.IOException;

public class DownloadTask {
    private final DownloadModel model;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener listener;
    private TaskStatus status = TaskStatus.New;
    private float progress;

    DownloadTask(DownloadModel model) {
        this.model = model;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (status == TaskStatus.Downloading || status == TaskStatus.Finish) {
            return;
        }
        status = TaskStatus.Downloading;
        handler.post(new Runnable() {
            @Override
            public void run() {
                run2();
            }
        });
    }

    private void run2() {
        if (status != TaskStatus.Downloading) {
            return;
        }
        if (listener != null) {
            listener.onStarted(this);
        }
        File file = new File(model.targetFolder, model.targetName);
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            status = TaskStatus.Error;
            if (listener != null) {
                listener.onError(this, new HttpException(-1, e.getMessage()));
            }
            return;
        }
        progress = 100;
        model.totalLength = file.length();
        if (listener != null) {
            listener.onProgress(this);
        }
        status = TaskStatus.Finish;
        if (listener != null) {
            listener.onFinish(this);
        }
    }

    public void pause() {
        if (status == TaskStatus.Downloading || status == TaskStatus.New) {
            status = TaskStatus.Pause;
            if (listener != null) {
                listener.onPaused(this);
            }
        }
    }

    void cancel() {
        status = TaskStatus.Cancel;
    }

    public TaskStatus getTaskStatus() {
        return status;
    }

    public float getProgress() {
        return progress;
    }

    public DownloadModel getDownloadInfo() {
        return model;
    }

    public DownloadModel getVideoDownloadInfo() {
        return model;
    }

    public String getFileName() {
        return model.targetName;
    }
}

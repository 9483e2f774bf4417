// Stand-in for the Baijiayun download task (not served; its video cloud can't be reached): start()
// fetches the video's file, <score.server>/bjcloud/video/<videoId>?token=<token>, on a thread of its
// own into the task's file, and reports start, progress and finish on the main looper; an HTTP error
// or a failure to read or write is reported as an error. Pause and cancel stop the transfer.
package com.baijiayun.download;

import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.constant.TaskStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class DownloadTask {
    private static final int STARTED = 0, PROGRESS = 1, FINISH = 2, ERROR = 3;
    private final DownloadModel model;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener listener;
    private volatile TaskStatus status = TaskStatus.New;
    private volatile float progress;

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
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        report(STARTED, null);
        String server = System.getProperty("score.server");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL((server != null ? server : "http://video-cloud.sdkvendor.example")
                    + "/bjcloud/video/" + model.videoId + "?token=" + URLEncoder.encode(String.valueOf(model.videoToken), "UTF-8")).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new HttpException(connection.getResponseCode(), connection.getResponseMessage());
            }
            model.totalLength = connection.getContentLength();
            File file = new File(model.targetFolder, model.targetName);
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                long done = 0;
                for (int n; status == TaskStatus.Downloading && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    progress = model.totalLength > 0 ? 100f * done / model.totalLength : 0;
                    report(PROGRESS, null);
                }
            } finally {
                out.close();
                in.close();
            }
            if (status == TaskStatus.Downloading) {
                progress = 100;
                status = TaskStatus.Finish;
                report(FINISH, null);
            }
        } catch (HttpException e) {
            fail(e);
        } catch (IOException e) {
            fail(new HttpException(-1, String.valueOf(e.getMessage())));
        }
    }

    private void fail(HttpException e) {
        if (status == TaskStatus.Downloading) {
            status = TaskStatus.Error;
            report(ERROR, e);
        }
    }

    /** Tells the listener on the main looper. */
    private void report(final int event, final HttpException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || (event == PROGRESS && (status == TaskStatus.Pause || status == TaskStatus.Cancel))) {
                    return;
                }
                switch (event) {
                    case STARTED: listener.onStarted(DownloadTask.this); break;
                    case PROGRESS: listener.onProgress(DownloadTask.this); break;
                    case FINISH: listener.onFinish(DownloadTask.this); break;
                    default: listener.onError(DownloadTask.this, e);
                }
            }
        });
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

// Stand-in for the Baijiayun download manager (not served; its video service can't be reached):
// keeps the app's download tasks, lists, finds and deletes them; a task's file is written to the
// target folder when it runs.
package com.baijiayun.download;

import android.content.Context;

import com.baijiayun.download.constant.VideoDefinition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class DownloadManager {
    final Context context;
    private final List<DownloadTask> tasks = new ArrayList<>();
    private String targetFolder;
    private long partnerId;
    private int deploy;

    DownloadManager(Context context) {
        this.context = context;
        targetFolder = context.getFilesDir().getAbsolutePath() + File.separator;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public void loadDownloadInfo(long partnerId, int deploy) {
        this.partnerId = partnerId;
        this.deploy = deploy;
    }

    /** A new task for the video, not yet started; the same video asked again gives its task. */
    public Observable<DownloadTask> newDownloadTask(String fileName, long videoId, String token,
            List<VideoDefinition> definitions, int encryptType, String extraInfo) {
        DownloadTask task = getTaskByVideoId(videoId);
        if (task == null) {
            DownloadModel model = new DownloadModel();
            model.videoId = videoId;
            model.videoToken = token;
            model.targetFolder = targetFolder;
            model.targetName = fileName + ".mp4";
            task = new DownloadTask(model);
            tasks.add(task);
        }
        return Observable.just(task);
    }

    public List<DownloadTask> getAllTasks() {
        return new ArrayList<>(tasks);
    }

    public DownloadTask getTaskByVideoId(long videoId) {
        for (DownloadTask task : tasks) {
            if (task.getDownloadInfo().videoId == videoId) {
                return task;
            }
        }
        return null;
    }

    /** Cancels the task, forgets it and deletes its file. */
    public void deleteTask(DownloadTask task) {
        task.cancel();
        tasks.remove(task);
        new File(task.getDownloadInfo().targetFolder, task.getDownloadInfo().targetName).delete();
    }
}

// Stand-in for the Baijiayun download SDK (not served): what a download task tells the app.
package com.baijiayun.download;

import com.baijiahulian.common.networkv2.HttpException;

public interface DownloadListener {
    void onStarted(DownloadTask task);

    void onProgress(DownloadTask task);

    void onFinish(DownloadTask task);

    void onError(DownloadTask task, HttpException e);

    void onPaused(DownloadTask task);

    /** The task of this video was deleted (the short-video screens listen for it). */
    default void onDeleted(long videoId) {
    }
}

/*
 * Adds nothing to PopDownloadProgress except fixing the third constructor argument. Context and
 * window pass straight through.
 */
package com.example.huatu01.doufen.find;

import android.content.Context;
import android.view.Window;

import com.example.huatu01.doufen.shoot.pop.PopDownloadProgress;

/**
 * 下载视频时的进度弹窗（不带标题的 PopDownloadProgress）
 */
public class DownloadProgress extends PopDownloadProgress {

    public DownloadProgress(Context context, Window window) {
        super(context, window, "");
    }
}

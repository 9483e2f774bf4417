package com.example.huatu01.doufen.common;

import android.os.Environment;

import java.io.File;

/**
 * 视频下载保存的目录
 */
public class DownManager {

    /**
     * Creates a doufen folder under the public Movies directory. The path is returned even when
     * mkdirs fails, so writers must handle a missing folder.
     */
    public static String getDownPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "doufen");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

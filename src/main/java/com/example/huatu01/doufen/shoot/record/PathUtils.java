/*
 * Builds a new .m4a path named by the current millisecond inside the app's own external files
 * folder, creating record/ first if needed.
 */
package com.example.huatu01.doufen.shoot.record;

import com.melnono.score.CustomApplication;

import java.io.File;

/**
 * 配音文件的存放位置
 */
public class PathUtils {
    /** 应用目录下 record/ 中按时间命名的新录音文件 */
    public static String getAudioRecordFilePath() {
        File dir = new File(CustomApplication.getAppContext().getExternalFilesDir(null), "record");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".m4a").getAbsolutePath();
    }
}

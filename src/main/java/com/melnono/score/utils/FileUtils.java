/*
 * Deletes a path only when it is a regular file; directories and missing paths return false.
 */
package com.melnono.score.utils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}

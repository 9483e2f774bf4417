/*
 * Small file and bitmap helpers: saveBitmap writes a JPEG into a melnono folder on external
 * storage, scaleBitmap resizes with filtering, and deleteTempFile removes one named file.
 */
package com.melnono.score.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放、保存和临时文件清理
 */
public class BitmapUtil {

    /**
     * 删除 dir 下名为 name 的临时图片，name 为空时什么也不做
     */
    public static void deleteTempFile(String dir, String name) {
        if (StringUtils.isEmpty(name)) {
            return;
        }
        File file = new File(dir, name);
        if (file.exists()) {
            file.delete();
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // The last argument turns on filtering for smoother scaling; the aspect ratio is kept only
        // if width and height already match it.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 以 JPEG 保存到 外部存储/melnono/fileName.jpg
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return;
        }
        // Creates the folder, with any missing parents, before the first save.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/melnono");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // The .jpg suffix is added here, and an existing file of that name is overwritten.
            out = new FileOutputStream(new File(dir, fileName + ".jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

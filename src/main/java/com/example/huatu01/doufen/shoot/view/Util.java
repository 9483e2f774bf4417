/*
 * Static helpers used by shooting code: dp-to-px conversion, a file existence check, a timestamped
 * random name and a stream copy. The one-argument dip2px hands the stored application Context to
 * DimensUtils' two-argument version. That means init must run first, or it passes null.
 */
package com.example.huatu01.doufen.shoot.view;

import android.content.Context;

import com.example.huatu01.doufen.common.DimensUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 拍摄、编辑和下载共用的小工具：尺寸换算、屏宽（DimensUtils）、文件
 */
public class Util extends DimensUtils {
    /**
     * Holds the application Context rather than an Activity, so keeping it in a static field does
     * not hold on to a page.
     */
    private static Context appContext;

    /** 记下应用 Context，供不带 Context 的 dip2px 使用 */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static int dip2px(int dp) {
        return dip2px(appContext, dp);
    }

    public static boolean fileExist(String path) {
        // A null path gives false. A directory at the path also gives false, because isFile is
        // true only for a regular file.
        return path != null && new File(path).isFile();
    }

    /** 生成文件名用：时间加随机字母数字 */
    public static String getCharacterAndNumber() {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        // The 14-digit timestamp plus the six picks below, each from 36 characters, give a
        // 20-character name. Two calls in the same second differ only in the random tail.
        StringBuilder name = new StringBuilder(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        Random random = new Random();
        for (int i = 0; i < 6; i++) {
            name.append(chars.charAt(random.nextInt(chars.length())));
        }
        return name.toString();
    }

    /** 把 source 复制为 dir 下的 name，成功为 true */
    public static boolean copyFile(File source, String dir, String name) {
        // The mkdirs result is ignored. If the directory can't be made, opening the output below
        // throws and the method returns false.
        new File(dir).mkdirs();
        try {
            InputStream in = new FileInputStream(source);
            OutputStream out = new FileOutputStream(new File(dir, name));
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of stream; the loop also stops on 0, which a read into a
                // non-empty buffer does not return here.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (IOException e) {
            // An IOException from opening, reading, writing or closing becomes false. A partly
            // written target file may be left in dir.
            return false;
        }
    }
}

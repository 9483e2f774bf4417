/*
 * Copies the body of a URL into a local file in 8 KB chunks, blocking the calling thread, with
 * 10-second connect and read timeouts; errors are left to the caller.
 */
package com.melnono.score.utils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件（在子线程调用）
 */
public class DownloadUtils {

    public static void downloadFile(String url, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // The input stream opens before the file is created, so an HTTP failure leaves no file
        // behind, while a failure during the copy leaves a partial one.
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(path);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
            in.close();
            connection.disconnect();
        }
    }
}

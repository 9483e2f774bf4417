/*
 * Connects to the media scanner when constructed and scans the one file once connected. It
 * disconnects when that scan completes, so constructing the object is the whole call.
 */
package com.example.huatu01.doufen.find;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * 把一个下载好的文件加入系统媒体库（相册可见）
 */
public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private final MediaScannerConnection connection;
    private final File file;

    public SingleMediaScanner(Context context, File file) {
        this.file = file;
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
        // connect returns before the connection exists. scanFile is only called from
        // onMediaScannerConnected.
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer the type from the file extension.
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}

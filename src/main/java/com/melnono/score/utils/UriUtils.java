/*
 * Converts between image Uris and file paths through the MediaStore. getFilePath goes from Uri to
 * path, and toContentUri goes from path to a Uri other apps can open. toContentUri prefers a
 * MediaStore id and falls back to this app's FileProvider.
 */
package com.melnono.score.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 图片 Uri 与文件路径的互相转换
 */
public class UriUtils {

    /**
     * file:// 直接取路径，content:// 查媒体库的 DATA 列；查不到时返回 null
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Any non-file Uri is queried for the images DATA column; a null cursor or an empty result
        // gives null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 媒体库里有这张图片时用它的 Uri，否则经本应用的 FileProvider 共享该文件
     */
    public static Uri toContentUri(Context context, String path) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        // With no media store match, FileProvider builds the Uri; getUriForFile throws
        // IllegalArgumentException when the file lies outside the provider's configured roots.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", new File(path));
    }
}

/*
 * Reads all local videos or photos from the shared media store, newest first, into MediaData
 * lists. Each load runs its query on a new thread and hands the finished list to the callback on
 * the activity's UI thread, so the callback may touch views directly.
 */
package com.example.huatu01.doufen.select;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 从系统媒体库读出本机的视频和照片（新的在前），在后台线程查询，在主线程回调
 */
public class MediaUtils {

    public interface LocalMediaCallback {
        void onLocalMediaCallback(List<MediaData> mediaDatas);
    }

    public static void getAllVideoInfos(Activity activity, LocalMediaCallback callback) {
        load(activity, callback, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1);
    }

    public static void getAllPhotoInfo(Activity activity, LocalMediaCallback callback) {
        load(activity, callback, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2);
    }

    private static void load(final Activity activity, final LocalMediaCallback callback, final Uri uri, final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaData> list = new ArrayList<>();
                // Videos also read the duration column, which lands at index 1; photos ask only
                // for the file path.
                String[] columns = type == 1
                        ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION}
                        : new String[]{MediaStore.MediaColumns.DATA};
                Cursor cursor = activity.getContentResolver().query(uri, columns, null, null,
                        MediaStore.MediaColumns.DATE_ADDED + " DESC");
                // A null cursor still leads to the callback, with an empty list.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // The file path doubles as the thumbnail path, and list.size() taken
                        // before the add gives positions 0, 1, 2 and so on in query order.
                        list.add(new MediaData(type, path, path, type == 1 ? cursor.getLong(1) : 0, list.size()));
                    }
                    cursor.close();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLocalMediaCallback(list);
                    }
                });
            }
        }).start();
    }
}

/*
 * Watches the external images collection in MediaStore. On each change it reads the path of the
 * most recently added image and passes it to the listener if the lowercased path contains
 * screenshot. Callers create it with newInstance, set the listener and call startListen.
 * stopListen unregisters the observer.
 */
package com.example.huatu01.doufen.common.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * 截屏监听：相册新增的图片路径含 screenshot 时回调 onShot(路径)
 */
public class ScreenShotListenManager {
    private final Context context;
    private OnScreenShotListener listener;
    private ContentObserver observer;

    private ScreenShotListenManager(Context context) {
        // Holds the application context, not the caller's, so the manager does not keep an
        // Activity reference.
        this.context = context.getApplicationContext();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        // With a main-looper Handler, onChange, the query and onShot all run on the main thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatest();
            }
        };
        // Passing true also reports changes to individual image URIs below the collection URI.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListen() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void checkLatest() {
        // Only the DATA column is requested, so it is read as index 0. Sorting by DATE_ADDED
        // descending puts the newest image in the first row.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // The match ignores case, so a path with a Screenshots folder also matches. A null
                // path or a missing listener reports nothing.
                if (path != null && path.toLowerCase().contains("screenshot") && listener != null) {
                    listener.onShot(path);
                }
            }
        } finally {
            // The finally block closes the cursor even if onShot throws.
            cursor.close();
        }
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }
}

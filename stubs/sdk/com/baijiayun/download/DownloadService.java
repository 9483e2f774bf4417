// Stand-in for the Baijiayun download SDK (not served): hands out the app's one download manager.
package com.baijiayun.download;

import android.content.Context;

public class DownloadService {
    private static DownloadManager manager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        Context app = context.getApplicationContext();
        if (manager == null || manager.context != app) {
            manager = new DownloadManager(app);
        }
        return manager;
    }
}

package com.example.huatu01.doufen.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melnono.score.CustomApplication;

/**
 * 网络状态
 */
public class NetworkUtils {

    /**
     * Uses the application context, so it can be called without a screen. It returns false when
     * there is no ConnectivityManager or no active network.
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) CustomApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Connected means only that a network link is up, not that any server can be reached.
        return info != null && info.isConnected();
    }
}

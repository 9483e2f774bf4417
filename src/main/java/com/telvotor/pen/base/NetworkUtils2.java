/*
 * Reports whether the device's active network is connected, using the context that PenHelper
 * holds.
 */
package com.telvotor.pen.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telvotor.pen.pen.PenHelper;

/**
 * 网络状态
 */
public class NetworkUtils2 {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) PenHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the absence of an active network both give false, not
        // an exception.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }
}

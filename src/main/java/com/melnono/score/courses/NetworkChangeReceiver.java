/*
 * Handles Wi-Fi and connectivity broadcasts by logging state changes, and posts a CourseMarker on
 * the default EventBus whenever a connectivity broadcast reports a connected, available network.
 * Each action is checked on its own, so one intent passes through every branch whose action
 * matches.
 */
package com.melnono.score.courses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.orhanobut.logger.Logger;
import com.melnono.score.courses.bean.CourseMarker;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听网络状态
 */

public class NetworkChangeReceiver extends BroadcastReceiver
{
    private final String tag = "NetworkChangeReceiver:";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_NEW_STATE, 0);
            Logger.i(tag+"wifiState = " + wifiState);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_ENABLED:
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    break;
            }
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Returns when the broadcast carries no network info, so no later branch runs for this
            // intent.
            if (networkInfo == null) return;
            boolean isConnected = networkInfo.getState() == NetworkInfo.State.CONNECTED;
            Logger.i(tag+"isConnected:" + isConnected);
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo==null)return;
            // Both the connected state and availability are required; any other case is treated as
            // a disconnect and is only logged.
            if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                }

                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Logger.i(tag + networkTypeName(networkInfo.getType())+"连上");
                }
                // Posted for any connected network type, not only Wi-Fi or mobile.
                EventBus.getDefault().post(new CourseMarker());//发送通知检查
            }else {
                Logger.i(tag + networkTypeName(networkInfo.getType())+"断开");
            }
        }
    }

    /**
     * 获取网络类型
     */
    private String networkTypeName(int networkType) {
        // Types other than mobile and Wi-Fi map to an empty string, so their log lines carry no
        // type name.
        String networkName = "";
        if (networkType == ConnectivityManager.TYPE_MOBILE) {
            networkName = "移动网络";
        } else if (networkType == ConnectivityManager.TYPE_WIFI) {
            networkName = "WIFI网络";
        }

        return networkName;
    }
}

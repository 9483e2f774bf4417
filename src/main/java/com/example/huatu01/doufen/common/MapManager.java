/*
 * One static client is shared by the whole app. startLocation stops any earlier client first, so
 * only the latest listener receives results.
 */
package com.example.huatu01.doufen.common;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位：一次定位，结果交给 listener；stopLocation 结束并释放
 */
public class MapManager {
    private static AMapLocationClient client;

    public static void startLocation(Context context, AMapLocationListener listener) {
        stopLocation();
        // The application context keeps the client from holding on to an Activity.
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Once mode gives a single fix, so the listener is not meant to receive a stream of
        // updates.
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(listener);
        client.startLocation();
    }

    public static void stopLocation() {
        if (client != null) {
            client.stopLocation();
            // onDestroy releases the client. Setting it to null makes a second stopLocation do
            // nothing and makes the next start build a fresh client.
            client.onDestroy();
            client = null;
        }
    }
}

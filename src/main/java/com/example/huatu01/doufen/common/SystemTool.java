package com.example.huatu01.doufen.common;

import android.content.Context;
import android.location.LocationManager;

/**
 * 系统状态
 */
public class SystemTool {

    /** GPS 或网络定位开着 */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}

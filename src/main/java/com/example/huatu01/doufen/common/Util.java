/*
 * Adds getUserAgent to the static helpers inherited from shoot.view.Util, so callers can use
 * either set through this one class.
 */
package com.example.huatu01.doufen.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 拍摄页用的工具：shoot.view.Util 的全部，另加播放器请求用的 User-Agent
 */
public class Util extends com.example.huatu01.doufen.shoot.view.Util {

    /** 形如 "CMusic/1.0 (Linux;Android 9)" */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to "?" when the package lookup fails. Example: "app" then gives "app/?
            // (Linux;Android 9)".
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}

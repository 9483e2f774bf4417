/*
 * Asks the system, on API 23 and above, to exempt this app from battery optimization by opening
 * the settings request screen for its own package, unless the exemption is already granted.
 */
package com.telvotor.pen.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public class BatteryUtils
{

    /**
     * Request code passed to startActivityForResult so the caller's onActivityResult can match the
     * result from the settings screen.
     */
    public static int REQUEST_CODE_IGNORE_BATTERY = 0x1001;


    /**
     * 申请忽略电池优化权限
     */
    @SuppressLint("BatteryLife")
    public static void requestIgnoreBatteryOptimization(Activity activity) {
        try {
            //6.0及以上的系统，且没有加入白名单的，才申请
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent();
                String packageName = activity.getPackageName();
                PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                // A null PowerManager or an existing exemption skips the request. Any exception is
                // printed and swallowed.
                if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    activity.startActivityForResult(intent, REQUEST_CODE_IGNORE_BATTERY);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Checks runtime permissions and reports through a PermissionCallback keyed by request code. If
 * every permission is already granted it answers at once; otherwise the callback waits in a static
 * map until the activity forwards its result to onRequestPermissionsResult.
 */
package com.telvotor.pen.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已授权的直接回调，其余向系统申请，结果在 onRequestPermissionsResult 中回调
 */
public class PermissionUtils {

    /**
     * Pending callbacks by request code; a second request with the same code before the result
     * arrives replaces the first callback.
     */
    private static final SparseArray<PermissionCallback> callbacks = new SparseArray<>();

    public interface PermissionCallback {
        void onGranted(int code);

        void onDenied(int code);
    }

    public static void requestPermissions(Context context, String[] permissions, int requestCode, String reason, PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(requestCode);
        } else if (context instanceof Activity) {
            callbacks.put(requestCode, callback);
            // Asks only for the missing ones: given two permissions with one already granted, only
            // the other is requested.
            ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), requestCode);
        } else {
            callback.onDenied(requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // Removed before dispatch so each callback fires at most once per request.
        callbacks.remove(requestCode);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(requestCode);
                return;
            }
        }
        callback.onGranted(requestCode);
    }
}

/*
 * Shows short toasts either with the application context from CustomApplication or with a context
 * the caller passes. Besides showTip, every public method forwards to one of three cores:
 * showToast(String), showToast(int), which resolves the string first, or showWithContext.
 */
package com.melnono.score.utils;

import android.content.Context;
import android.widget.Toast;

import com.melnono.score.CustomApplication;
import com.melnono.score.R;

/**
 * 提示信息
 */
public class ToastUtils3 {

    public static void showToast(String message) {
        // Uses the application context, so no activity is needed. Toast.makeText still needs a
        // thread with a Looper, for example via runOnUiThread.
        Toast.makeText(CustomApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(CustomApplication.getAppContext().getString(resId));
    }

    public static void showToast(Context context, String message) {
        showWithContext(context, message);
    }

    public static void showRes(int resId) {
        showToast(resId);
    }

    public static void showText(String message) {
        showToast(message);
    }

    /**
     * Core for all the variants that take a context; the toast is created with that context rather
     * than the application's.
     */
    public static void showWithContext(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 修改密码的校验提示，type 为 tips_password 中的序号
     */
    public static void showTip(Context context, int type) {
        // type is 1-based, so type 1 shows the array's first entry. Zero, or a value beyond the
        // array length, throws ArrayIndexOutOfBoundsException.
        showWithContext(context, context.getResources().getStringArray(R.array.tips_password)[type - 1]);
    }

    public static void showTextToast(String message) {
        showToast(message);
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showResToast(int resId) {
        showToast(resId);
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void showResource(int resId) {
        showToast(resId);
    }

    public static void showContextToast(Context context, String message) {
        showWithContext(context, message);
    }

    public static void showNotice(Context context, String message) {
        showWithContext(context, message);
    }

    public static void showShort(Context context, String message) {
        showWithContext(context, message);
    }

    public static void showTextIn(Context context, String message) {
        showWithContext(context, message);
    }

    public static void showActivityMessage(Context context, String message) {
        showWithContext(context, message);
    }

    public static void showSuccessToast(Context context, String message) {
        showWithContext(context, message);
    }

    public static void showToastIn(Context context, String message) {
        showWithContext(context, message);
    }

    public static void showMessage(Context context, String message) {
        showWithContext(context, message);
    }

    public static void show(String message) {
        showToast(message);
    }

    public static void show(int resId) {
        showToast(resId);
    }

    public static void show(Context context, String message) {
        showWithContext(context, message);
    }
}

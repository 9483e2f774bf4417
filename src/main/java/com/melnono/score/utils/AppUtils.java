package com.melnono.score.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import com.melnono.score.CustomApplication;

/**
 * 应用公共工具: 偏好设置、网络状态、屏幕尺寸
 */
public class AppUtils {

    private static Context context(Context context) {
        return context != null ? context : CustomApplication.getAppContext();
    }

    /**
     * 默认偏好设置
     */
    public static SharedPreferences getDefaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(context(null));
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context(context)).getString(key, defValue);
    }

    public static void putPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context(context)).edit().putString(key, value).commit();
    }

    public static void putPrefStrings(Context context, String[] keys, String[] values) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context(context)).edit();
        for (int i = 0; i < keys.length; i++) {
            editor.putString(keys[i], values[i]);
        }
        editor.commit();
    }

    public static boolean getPrefBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context(context)).getBoolean(key, false);
    }

    public static void putPrefBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context(context)).edit().putBoolean(key, value).commit();
    }

    /**
     * 清除登录用户的信息，保留首次打开标记
     */
    public static void clearUserPrefs() {
        SharedPreferences prefs = getDefaultPrefs();
        boolean opened = prefs.getBoolean("key_sp_isfrist_open_teacheronline", false);
        prefs.edit().clear().putBoolean("key_sp_isfrist_open_teacheronline", opened).commit();
    }

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context(null).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 是否为 11 位手机号
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static int getScreenWidth() {
        return context(null).getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context(null).getResources().getDisplayMetrics());
    }
}

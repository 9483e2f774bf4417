/*
 * Gathers static helpers that reach the application context through context(null): preference
 * reads and writes on a named file or the default one, network and screen queries, Fresco image
 * loading sized to a width, and time, date and file-size formatting. Preference writes use commit,
 * so each one writes to disk before returning.
 */
package com.melnono.score.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import com.melnono.score.CustomApplication;

import java.util.Locale;

/**
 * 应用公共工具: 偏好设置、网络状态、屏幕尺寸
 */
public class AppUtils {

    /**
     * Falls back to the application context when given null; every caller in this class passes
     * null.
     */
    private static Context context(Context context) {
        return context != null ? context : CustomApplication.getAppContext();
    }

    /**
     * 偏好设置文件，name 为 null 时用默认文件
     */
    private static SharedPreferences prefs(String name) {
        return name == null ? getDefaultPrefs() : context(null).getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 默认偏好设置
     */
    public static SharedPreferences getDefaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(context(null));
    }

    public static String getPrefString(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    public static void putPrefString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).commit();
    }

    /**
     * keys and values are paired by index and written in one commit; values must be at least as
     * long as keys, and extra values are ignored.
     */
    public static void putPrefStrings(String name, String[] keys, String[] values) {
        SharedPreferences.Editor editor = prefs(name).edit();
        for (int i = 0; i < keys.length; i++) {
            editor.putString(keys[i], values[i]);
        }
        editor.commit();
    }

    public static boolean getPrefBoolean(String name, String key) {
        return prefs(name).getBoolean(key, false);
    }

    public static void putPrefBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).commit();
    }

    /**
     * 清除登录用户的信息，保留首次打开标记
     */
    public static void clearUserPrefs() {
        SharedPreferences prefs = getDefaultPrefs();
        // The flag is read before clearing and put back in the same edit; the editor applies clear
        // before the puts, so the flag survives.
        boolean opened = prefs.getBoolean("key_sp_isfrist_open_teacheronline", false);
        prefs.edit().clear().putBoolean("key_sp_isfrist_open_teacheronline", opened).commit();
    }

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context(null).getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 是否为 11 位手机号
     */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string to fit, so this means a 1 followed by exactly ten digits;
        // a 12-digit string or one with spaces fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static int getScreenWidth() {
        return context(null).getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context(null).getResources().getDisplayMetrics());
    }

    public static String getSpString(String name, String key, String defValue) {
        return getPrefString(name, key, defValue);
    }

    public static void putSpString(String name, String key, String value) {
        putPrefString(name, key, value);
    }

    /**
     * 加载网络图片，按给定宽度等比显示
     */
    public static void loadImage(final SimpleDraweeView view, String url, final int width) {
        // With no url the view is hidden; otherwise it is made visible again, which matters when
        // the same view was hidden for an earlier url.
        if (StringUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                        if (info != null && info.getWidth() > 0) {
                            ViewGroup.LayoutParams params = view.getLayoutParams();
                            params.width = width;
                            // Keeps the image's aspect ratio with integer division: width 300 and
                            // a 600x400 image give height 200. The width check above avoids
                            // dividing by zero.
                            params.height = width * info.getHeight() / info.getWidth();
                            view.setLayoutParams(params);
                        }
                    }
                })
                .build());
    }

    /**
     * 秒数显示为 分:秒
     */
    public static String formatMinutesSeconds(int seconds) {
        // 125 seconds gives 02:05; minutes are not capped, so 3700 seconds gives 61:40.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTimeMs(int millis) {
        // Milliseconds are cut to whole seconds first, so 125999 shows as 02:05.
        return formatMinutesSeconds(millis / 1000);
    }

    /**
     * 下载图片（在子线程调用），失败时返回 null
     */
    public static android.graphics.Bitmap downloadBitmap(String url) {
        try {
            java.io.InputStream in = new java.net.URL(url).openStream();
            try {
                return android.graphics.BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure, from a bad url to a network error, gives null; decodeStream itself may
            // also return null for data it cannot decode.
            return null;
        }
    }

    /**
     * 文件大小显示为 KB、MB 等
     */
    public static String formatFileSize(long size) {
        return android.text.format.Formatter.formatFileSize(context(null), size);
    }

    /**
     * 星期全称，如 星期六
     */
    public static String getWeekdayFull(java.util.Date date) {
        return new java.text.SimpleDateFormat("EEEE", Locale.CHINA).format(date);
    }

    /**
     * 星期简称，如 周六
     */
    public static String getWeekdayShort(java.util.Date date) {
        // Drops the first two characters of the full name, so 星期六 becomes 周六.
        return "周" + getWeekdayFull(date).substring(2);
    }

    /**
     * 比较两个 yyyy-MM-dd 日期: 前者早于、等于、晚于后者时分别为负数、0、正数
     */
    public static int compareDates(String date1, String date2) {
        // Plain string comparison, which orders correctly only for zero-padded dates in the same
        // format; the result may be any negative or positive number, not just -1 or 1.
        return date1.compareTo(date2);
    }
}

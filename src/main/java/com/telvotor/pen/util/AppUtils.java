/*
 * Groups static helpers used across the app: activity launches with a slide transition, a device
 * clock corrected by a stored server offset in seconds, Java object serialization to URL-encoded
 * strings and back, screen, status bar and navigation bar measurements, conversions between px, dp
 * and sp, and small text and time formatting. The public static fields are shared mutable state
 * that any caller can read or change. timeOffset feeds every server-time method, so those readings
 * only match the server after it has been set. Nothing here is synchronized.
 */
package com.telvotor.pen.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telvotor.pen.base.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * Seconds added to the device clock to get server time. getServerTimeMillis scales it by 1000,
     * so an offset of 5 adds 5000 ms.
     */
    public static long timeOffset = 0;
    public static int recordStatus = 0;

    public static int audioSource = MediaRecorder.AudioSource.MIC;//音频输入源
    public static int sampleRate = 44100;//设置采样率,44100是目前的标准,但是某些设备仍然支持22050,16000,11025
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;//设置音频的录制的声道CHANNEL_IN_STEREO为双声道,CHANNEL_IN_MONO为单声道
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;//音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。

    public static void startActivityForResultWithSlide(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        // overridePendingTransition must come right after the start call to affect this
        // transition. The new screen slides in from the left while the current one slides out to
        // the right.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void startActivityWithSlide(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void startActivitiesWithSlide(Context context, Intent[] intents) {
        context.startActivities(intents);
        // overridePendingTransition exists only on Activity, so a plain Context such as the
        // Application starts the activities with the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    public static String getServerTimeSecondsString() {
        return getServerTimeSeconds() + "";
    }

    /**
     * 服务器时间
     */
    public static long getServerTimeSeconds() {
        // Gives whole seconds, because integer division drops the milliseconds before the offset
        // is added. For example, 12,999 ms with an offset of 2 gives 12 + 2 = 14.
        long t = System.currentTimeMillis() / 1000;
        t += timeOffset;
        return t;
    }

    public static long getServerTimeMillis() {
        // Keeps millisecond precision, unlike getServerTimeSeconds, because only the offset is
        // scaled and the clock is not truncated.
        return System.currentTimeMillis() + timeOffset * 1000;
    }


    public static void openQqChat(Activity activity, String qq) {
        // Any exception from starting the view intent, such as no installed app handling this
        // scheme, becomes a toast instead of propagating.
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            startActivityWithSlide(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtils.makeToast("请先安装QQ后并登陆QQ后才能进行聊天");
        }
    }

    public static boolean isActivityOnTop(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the topmost task and matches by substring of the simple class name. An
        // activity named Main therefore also matches a top activity called MainActivity.
        String cmdName = am.getRunningTasks(1).get(0).topActivity.getClassName();
        return cmdName.contains(activity.getClass().getSimpleName());
    }


    /**
     * Writes the object with Java serialization and maps each byte to one char through ISO-8859-1,
     * which maps bytes and chars one to one, so no byte is lost. It then URL-encodes the text so
     * it can be stored as a plain string. A non-serializable object or any stream error prints the
     * stack trace and yields null.
     */
    public static String serialize(Object object) {
        String serStr = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            serStr = byteArrayOutputStream.toString("ISO-8859-1");
            serStr = URLEncoder.encode(serStr, "UTF-8");
            objectOutputStream.close();
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            serStr = null;
        }
        return serStr;
    }

    /**
     * Inverse of serialize: URL-decode, turn the chars back into the same bytes through
     * ISO-8859-1, then read one object. Blank input and any failure, including an unknown class,
     * return null. Callers must cast the result.
     */
    public static Object deserialize(String serStr) {
        Object object = null;
        try {
            if (!StringUtils.isBlank(serStr)) {
                String redStr = URLDecoder.decode(serStr, "UTF-8");
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                object = objectInputStream.readObject();
                objectInputStream.close();
                byteArrayInputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static Uri getResourceUri(Context context, int resID) {
        return Uri.parse("res://" + context.getPackageName() + "/" + resID);
    }

    public static Uri getFileUri(Context context, String filePath) {
        return Uri.parse("file://" + context.getPackageName() + "/" + filePath);
    }

    public static String getFileUriString(Context context, String filePath) {
        return "file://" + context.getPackageName() + "/" + filePath;
    }

    /**
     * 判断用户是否安装qq客户端
     */
    public static boolean isQqInstalled(Context context) {
        boolean exist = false;
        // Scans every installed package for an exact package-name match and stops at the first
        // hit. exist is never changed, so reaching the end returns false.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return exist;
    }

    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        int realHeight = 0;
        try {
            // Display.getRealMetrics is called through reflection and fills the full display
            // height, including system decorations that getMetrics leaves out. On any failure the
            // stack trace is printed and 0 is returned.
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, realDisplayMetrics);
            realHeight = realDisplayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realHeight;
    }

    public static int getNavigationBarHeight(Context context) {
        // The difference between the full and the usable display height, e.g. 2340 - 2210 = 130
        // px. Equal heights give 0. If reflection fails the real height is 0, so the result is
        // negative.
        return getRealScreenHeight(context) - getScreenHeight(context);
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取 contentView 的 top 值.
     */
    public static int getContentViewTop(Activity activity) {
        View view = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        // Offset of the content frame inside the window. Before the first layout pass getTop() is
        // still 0.
        return view.getTop();
    }

    /**
     * 获取 statusBar 的高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = -1;
        try {
            // Reads the status_bar_height dimension id from the platform's internal R class by
            // reflection, then resolves it to pixels. A result of -1 means the lookup failed.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static int getSdkVersion() {
        int sdkinit = 0;
        try {
            // Build.VERSION.SDK is the API level as a string; a non-numeric value leaves the
            // result at 0.
            sdkinit = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return sdkinit;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     *
     * @param pxValue 像素
     * @return dp
     */
    public static float pxToDp(Context context, float pxValue) {
        // Divides by density; 90 px at density 3.0 is 30 dp.
        float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     *
     * @param dpValue dp
     * @return px
     */
    public static float dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The result is not rounded: 16 dp at density 2.5 is 40.0 px, and 15 dp at 2.75 is 41.25
        // px.
        return dpValue * scale;
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     *
     * @param value sp
     * @return px
     */
    public static int spToPx(Context context, float value) {
        // The cast truncates: 14 sp at a scaled density of 2.75 gives 38.5, which becomes 38.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     *
     * @param value px
     * @return sp
     */
    public static float pxToSp(Context context, float value) {
        // scaledDensity includes the user's font-size setting, so this reverses spToPx rather than
        // pxToDp.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return value / fontScale;
    }

    public static String ellipsize(String str, int maxLength) {
        String newStr;
        // Keeps maxLength - 1 chars and appends three dots, so "abcdef" with maxLength 4 gives
        // "abc...", which is 6 chars. With maxLength 0 the substring call throws, and a null str
        // throws at length().
        if (str.length() > maxLength)
            newStr = str.substring(0, maxLength - 1) + "...";
        else
            newStr = str;
        return newStr;
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public static int dpToPxRounded(Context context, float dipValue) {
        // The cast truncates: 1.5 dp at density 2.75 is 4.125, which becomes 4 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * 设置全屏
     */
    public static void enableFullScreen(final Activity activity) {
        // Passing the same flag as value and mask turns on only FLAG_FULLSCREEN and leaves the
        // other window flags as they were.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 取消全屏
     */
    public static void disableFullScreen(final Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static String formatTime(String pattern, long milli) {
        // Seconds wrap at 60 but minutes do not. 125,000 ms gives m=2 and s=5, so "mm:ss" becomes
        // "02:05"; 3,700,000 ms gives "61:40".
        int m = (int) (milli / DateUtils.MINUTE_IN_MILLIS);
        int s = (int) ((milli / DateUtils.SECOND_IN_MILLIS) % 60);
        String mm = String.format(Locale.getDefault(), "%02d", m);
        String ss = String.format(Locale.getDefault(), "%02d", s);
        // Replaces every "mm" in the pattern first, then every "ss".
        return pattern.replace("mm", mm).replace("ss", ss);
    }
}

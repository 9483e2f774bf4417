/*
 * Holds the pen module's process-wide state in static fields: pen identity and defaults, drawing
 * color and width, the answer card configuration, the login token, the HTTP User-Agent and the
 * application Context. init must run before anything reads that state. It stores the Context that
 * getContext hands to other helpers such as ToastUtils, fetches the database handle, builds the
 * User-Agent and overrides the color and width defaults from saved preferences. The remaining
 * methods are independent helpers for shutting the app down and logging long text.
 */
package com.telvotor.pen.pen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telvotor.pen.database.DatabaseManager;
import com.telvotor.pen.entity.AnswerCard;
import com.telvotor.pen.util.CommonUtils;
import com.telvotor.pen.util.PreferenceUtils;

/**
 * 智能笔工具类
 */
public class PenHelper {

    /** 设备名称 */
    public static String deviceName = "SmartPen";

    /** 笔型号 */
    public static String penModel = "B736_OID1-V10000";

    public static int retryCount;

    public static int maxRetry;

    /** 笔固件ID */
    public static String firmwareId = "MCUF_R01";

    /** PIN码 */
    public static String pinCode = "0000";

    /** 默认MAC地址 */
    public static String defaultMac = "00:00:00:00:00:2F";

    /** 数据库操作对象 */
    public static DatabaseManager database;

    /**
     * Null until init runs; getContext returns this same reference, so any caller that runs
     * earlier receives null.
     */
    private static Context appContext;

    /** 批量大小 */
    public static int batchSize = 100;

    /** 点阵笔是否启用 */
    public static boolean enabled = false;

    /** 笔当前状态 */
    public static int state;

    /** 调试开关 */
    public static boolean debugEnabled = true;

    /** 自动重连开关 */
    public static boolean autoConnect = true;

    /** 错误码 */
    public static int errorCode;

    /** 笔码 */
    public static String penCode;

    /** 时间起始点（秒） */
    public static long epochStart = 1262275200L;

    public static int pageSize = 2;

    public static boolean firstOptionEnabled = true;

    public static boolean secondOptionEnabled = true;

    public static boolean thirdOptionEnabled = false;

    /** 点阵笔类型 */
    public static byte penType = 7;

    /** 默认笔颜色 */
    public static int defaultColor = 7;

    /** 默认笔宽度 */
    public static int defaultWidth = 2;

    public static long lastSyncTime;

    /** 设置中修改的笔名称 */
    public static String penName;

    /** 设置中请求的蜂鸣器、自动开机状态（以笔应答的状态为准） */
    public static boolean newBuzzerState;

    public static boolean newAutoPowerState;

    /** 答题卡配置 */
    public static AnswerCard answerCard;

    /**
     * Starts as an empty string, not null, before any token is assigned.
     */
    public static String token = "";

    /** HTTP请求User-Agent，格式：OS (Android {SDK}; {品牌}; {型号}) HTCloudPen/{appVersion} AppVersion/{versionName} */
    public static String userAgent = "";
    
    /** 云笔版本号，用于 userAgent */
    public static String appVersion = "1.4.0";

    /**
     * 初始化点阵笔功能
     * @param context 上下文
     */
    public static void init(Context context) {
        appContext = context;

        com.telvotor.pen.base.AppContextHolder.getInstance().initContext(context);

        // 初始化数据库
        if (database == null) {
            // The database handle is fetched only on the first init call; later calls keep the
            // existing one.
            database = DatabaseManager.getInstance();
        }

        // 初始化答题卡配置
        String answerCardJson = CommonUtils.readAssetFile(context, "ht_answercard.json");
        // If the asset text is null or empty, answerCard keeps its previous value, which is null
        // on a first init.
        if (!TextUtils.isEmpty(answerCardJson)) {
            Gson gson = new Gson();
            answerCard = gson.fromJson(answerCardJson, AnswerCard.class);
        }

        // 读取保存的颜色和宽度
        int color = PreferenceUtils.getInt(context, "gColor");
        // A stored -1 is treated as no saved value, so the field default stays (7 for color, 2 for
        // width).
        if (color != -1) {
            defaultColor = color;
        }
        int width = PreferenceUtils.getInt(context, "gWidth");
        if (width != -1) {
            defaultWidth = width;
        }

        // 初始化 User-Agent
        StringBuilder ua = new StringBuilder();
        ua.append("OS (Android ").append(Build.VERSION.SDK_INT).append("; ")
                .append(Build.BRAND).append("; ").append(Build.MODEL).append(")");
        ua.append(" HTCloudPen/").append(PenHelper.appVersion);
        // When the package lookup fails, the AppVersion part is left off and the string ends after
        // the HTCloudPen part.
        PackageInfo pi = getPackageInfo(context);
        if (pi != null) {
            ua.append(" AppVersion/").append(pi.versionName);
        }
        userAgent = ua.toString();
        Log.d("PenHelp", "agent:" + userAgent);

    }

    /**
     * 获取初始化时保存的 Context。
     *
     * @return Context
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * 结束所有页面；{@code exitActivity=false} 时随后结束进程。
     *
     * @param exitActivity 为 true 时只结束页面，false 时还结束进程
     */
    public static void shutdown(boolean exitActivity) {
        // Every activity is finished first; only when exitActivity is false is the JVM then
        // stopped with status 0.
        com.telvotor.pen.base.ActivityStack.getInstance().finishAll();
        if (!exitActivity) {
            System.exit(0);
        }
    }

    /**
     * 长日志分段打印，避免单行过长被截断。
     *
     * @param tag 日志 TAG
     * @param msg 日志内容
     */
    public static void logLong(String tag, String msg) {
        int maxLogSize = 4000;
        // A null msg throws NullPointerException here; text of 4000 characters or fewer goes out
        // as a single entry.
        if (msg.length() > maxLogSize) {
            // The loop runs length/4000 + 1 times. For 9000 characters that is i = 0, 1, 2,
            // logging [0,4000), [4000,8000) and the tail from 8000, and each header prints
            // length/4000, here 2, as the total.
            for (int i = 0; i <= msg.length() / maxLogSize; i++) {
                int start = i * maxLogSize;
                int end = (i + 1) * maxLogSize;
                // The last chunk takes everything from start, so the substring end never passes
                // the string length.
                if (end >= msg.length()) {
                    Log.d(tag, "打印第" + i + "段 总共" + msg.length() / maxLogSize + "段:" + msg.substring(start));
                } else {
                    Log.d(tag, "打印第" + i + "段 总共" + msg.length() / maxLogSize + "段:" + msg.substring(start, end));
                }
            }
        } else {
            Log.d(tag, msg);
        }
    }

    /**
     * 获取当前应用的 PackageInfo
     *
     * @param context Context
     * @return PackageInfo，失败时为 null
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Any failure is caught and its stack trace printed, and the method returns null.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }
}

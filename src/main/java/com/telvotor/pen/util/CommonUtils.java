/*
 * Maps color names, integer color indexes, RGB values and drawable resources, and also holds
 * helpers for runtime permissions, the location-services check, time and date text, asset reading
 * and file-size text. Two index schemes coexist. getColorIndex, getColorName and getColorRgb use 1
 * to 6 for colors and 7 for 黑色. parseColorIndex and getColorNameFromIndex use 0 for 无颜色 and 7 for
 * 白色. So an index must be turned back into a name with the method from the same pair. Every
 * name-based switch throws NullPointerException on a null name, and the only static state is the
 * permission request code and the storage permission list.
 */
package com.telvotor.pen.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.melnono.score.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {

    /**
     * Takes an index from getColorIndex and returns an RGB int. 7 and any unknown index, including
     * 0, give black, so a parseColorIndex result of 7 (白色) also renders black here.
     */
    public static int getColorRgb(int color) {
        switch (color) {
            default:
                return Color.rgb(0, 0, 0);
            case 1:
                return Color.rgb(0, 0, 255);
            case 2:
                return Color.rgb(0, 128, 0);
            case 3:
                return Color.rgb(0, 255, 255);
            case 4:
                return Color.rgb(255, 0, 0);
            case 5:
                return Color.rgb(255, 0, 255);
            case 6:
                return Color.rgb(192, 192, 0);
            case 7:
                return Color.rgb(0, 0, 0);
        }
    }

    /**
     * Unknown names fall through default into the 黑色 case and return 7. 无颜色 and 白色 are not
     * recognized here, so they also map to 7.
     */
    public static int getColorIndex(String color) {
        switch (color) {
            default:
            case "黑色":
                return 7;
            case "蓝色":
                return 1;
            case "绿色":
                return 2;
            case "青色":
                return 3;
            case "红色":
                return 4;
            case "品红":
                return 5;
            case "黄色":
                return 6;
        }
    }

    /**
     * Inverse of getColorIndex for 1 to 7, and any other value, such as 0, returns 黑色. Round trip:
     * getColorIndex("红色") gives 4, and getColorName(4) gives "红色" again.
     */
    public static String getColorName(int color) {
        switch (color) {
            default:
            case 7:
                return "黑色";
            case 1:
                return "蓝色";
            case 2:
                return "绿色";
            case 3:
                return "青色";
            case 4:
                return "红色";
            case 5:
                return "品红";
            case 6:
                return "黄色";
        }
    }

    public static int getBackgroundDrawable(String colors) {
        // Starts from back1 and replaces it only for the six listed colors. 黑色 and any
        // unrecognized name keep back1.
        int background = R.drawable.back1;
        switch (colors) {
            case "蓝色":
                background = R.drawable.blue1;
                break;
            case "青色":
                background = R.drawable.qing5;
                break;
            case "绿色":
                background = R.drawable.green4;
                break;
            case "品红":
                background = R.drawable.pink2;
                break;
            case "红色":
                background = R.drawable.red1;
                break;
            case "黄色":
                background = R.drawable.yellow1;
                break;
            case "黑色":
                break;
        }

        return background;
    }

    /**
     * Index scheme for the second palette: 无颜色 and unknown names give 0, and 白色 gives 7. Unlike
     * getColorIndex, 7 here means 白色, not 黑色.
     */
    public static int parseColorIndex(String colors) {
        switch (colors) {
            default:
            case "无颜色":
                return 0;
            case "蓝色":
                return 1; // 蓝色
            case "绿色":
                return 2; // 绿色
            case "青色":
                return 3; // 青色
            case "红色":
                return 4; // 红色
            case "品红":
                return 5; // 品红
            case "黄色":
                return 6; // 黄色
            case "白色":
                return 7;
        }
    }

    /**
     * Inverse of parseColorIndex, and indexes outside 0 to 7 read as 无颜色.
     */
    public static String getColorNameFromIndex(int index) {
        switch (index) {
            default:
            case 0:
                return "无颜色";
            case 1:
                return "蓝色";
            case 2:
                return "绿色";
            case 3:
                return "青色";
            case 4:
                return "红色";
            case 5:
                return "品红";
            case 6:
                return "黄色";
            case 7:
                return "白色";
        }
    }

    //得到颜色的resId
    public static int getColorIconLarge(String name) {
        // gray3 stays for 无颜色 and for any unknown name. The six colors use the same drawables as
        // getBackgroundDrawable, and white8 is added for 白色.
        int resId = R.drawable.gray3;
        switch (name) {
            case "无颜色":
                break;
            case "蓝色":
                resId = R.drawable.blue1; // 蓝色
                break;
            case "绿色":
                resId = R.drawable.green4; // 绿色
                break;
            case "青色":
                resId = R.drawable.qing5; // 青色
                break;
            case "红色":
                resId = R.drawable.red1; // 红色
                break;
            case "品红":
                resId = R.drawable.pink2; // 品红
                break;
            case "黄色":
                resId = R.drawable.yellow1; // 黄色
                break;
            case "白色":
                resId = R.drawable.white8; // 白色
                break;
        }
        return resId;
    }

    //得到非选中颜色的resId
    public static int getColorIcon(String name) {
        // Same name set as getColorIconLarge but with the plain drawables, and gray covers 无颜色 and
        // unknown names.
        int resId = R.drawable.gray;
        switch (name) {
            case "无颜色":
                break;
            case "蓝色":
                resId = R.drawable.blue; // 蓝色
                break;
            case "绿色":
                resId = R.drawable.green; // 绿色
                break;
            case "青色":
                resId = R.drawable.qing; // 青色
                break;
            case "红色":
                resId = R.drawable.red; // 红色
                break;
            case "品红":
                resId = R.drawable.pink; // 品红
                break;
            case "黄色":
                resId = R.drawable.yellow; // 黄色
                break;
            case "白色":
                resId = R.drawable.white; // 白色
                break;
        }
        return resId;
    }

    /**
     * Shared by the location and storage requests, so the request code alone does not tell the two
     * results apart.
     */
    private static final int permissionRequestCode = 100; //权限请求码

    /**
     * Android 6.0及以上请求位置权限
     *
     * @param activity
     */
    public static void requestLocationPermissions(Context activity) {
        // Below API 23 permissions are granted at install time, so nothing is requested there.
        // From 23 on, both location permissions are asked for together with the shown rationale.
        // Both callbacks are empty, so the outcome is not passed back to the caller.
        if (isMarshmallowOrAbove()) {
            PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, permissionRequestCode, "5.0系统之后使用蓝牙需要位置权限", new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted(int code) {

                }

                @Override
                public void onDenied(int code) {

                }
            });
        }
    }

    private static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void requestStoragePermissions(Context activity) {
        // Requests only when at least one storage permission is missing. Unlike the location
        // request, there is no API-level check here.
        if (isAnyPermissionDenied(activity, storagePermissions)) {
            PermissionUtils.requestPermissions(activity, storagePermissions, permissionRequestCode, "项目需要读写权限，否则程序会报错", new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted(int code) {
                }

                @Override
                public void onDenied(int code) {
                }
            });
        }
    }

    /**
     * Stops at the first denied permission. An empty array returns false, meaning nothing needs
     * requesting.
     */
    public static boolean isAnyPermissionDenied(Context context, String[] permissions) {
        boolean denied = false;
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                denied = true;
                break;
            }
        }
        return denied;
    }

    private static boolean isPermissionDenied(Context context, String permission) {
        boolean denied = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
        return denied;
    }

    /**
     * 检查位置信息是否开启
     *
     * @param activity
     */
    public static void checkLocationEnabled(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0及以上使用蓝牙需要开启位置信息
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // A null LocationManager skips the check entirely.
            if (manager != null) {
                boolean isGPSOpen = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // The dialog appears only when both the GPS and the network provider are off, so
                // either one being on is enough.
                if (!isGPSOpen && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    DialogUtils.showOkDialog(activity, "请开启位置信息", "请勿关闭位置信息!", new DialogUtils.AlertCallback() {
                        @Override
                        public void onConfirm(String prompt, Dialog dialog) {

                        }

                        // The system location settings screen is opened from onCancel, and
                        // onConfirm takes no action.
                        @Override
                        public void onCancel() {
                            //跳转到系统位置信息设置界面
                            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivity(locationIntent);
                        }
                    });
                }
            }
        }
    }

    //格式化时间显示长度（得到  00:00:00   00:00 这样的格式）
    public static String formatDuration(long duration) {
        String hourStr;
        String minuteStr;
        String secondStr;

        // duration is read as seconds. For 3725, hour is 1, minute is (3725/60)%60 = 2, and second
        // is 5.
        long hour = (duration / 60 / 60 % 60);
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = "" + hour;
        }


        long minute = (duration / 60) % 60;
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = "" + minute;
        }

        long second = duration % 60;
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = "" + second;
        }

        // A zero hour drops the hour part, so 3725 gives "01:02:05" while 125 gives "02:05".
        if (hourStr.equals("00")) {
            return minuteStr + ":" + secondStr;
        } else {
            return hourStr + ":" + minuteStr + ":" + secondStr;
        }
    }

    /**
     * 时间字符串转换成毫秒值
     *
     * @param date 时间字符串
     * @return 毫秒值
     */
    public static String parseDateToMillis(String date) throws ParseException {
        // Parses in the default time zone and returns the epoch milliseconds as text. Text that
        // does not match the pattern throws ParseException to the caller.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date2 = sdf2.parse(date);
        return String.valueOf(date2.getTime());
    }

    /**
     * 时间数字转换成时间字符串格式
     *
     * @param time 时间数字
     * @return 时间字符串
     */
    public static String formatDateTime(long time) {
        // Uses the default time zone. A new formatter per call keeps this usable from several
        // threads, because SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = format.format(new Date(time));
        return date;
    }

    /**
     * 时间戳按给定格式转为时间字符串
     *
     * @param mss 时间戳（毫秒）
     * @param date_format 时间格式
     * @return 时间字符串
     */
    public static String formatTime(long mss, String date_format) {
        long time = mss; // the specific time in milliseconds
        Date date = new Date(time);
        // The caller's pattern is used as given, and an invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(date_format);  // "yyyy-MM-dd HH:mm:ss"
        String time2 = format.format(date);
        return time2;
    }

    /**
     * 给定的时间字符串-》时间戳
     * @param date 时间字符串
     * @return 时间戳
     */
    public static long parseTimeMillis(String date, String timerFormat) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(timerFormat);
        // Pre-set to the current time, so text that fails to parse makes the method return the
        // current time instead of throwing.
        Date date2 = new Date();
        try {
            date2 = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date2.getTime();
    }

    public static String readAssetFile(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        try {
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line = "";
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On an open or read failure the partial content is dropped, so the result is an empty
            // string, the same as for an empty asset.
            stringBuilder.delete(0, stringBuilder.length());
        }
        return stringBuilder.toString().trim();
    }

    public static String formatFileSize(double fileS) {//传入的参数为文件的字节数
        String fileSizeString = "";

        // fileS is a byte count. Each step divides by 1024, and the first unit whose value is
        // below 1 in the next unit is used. 1536 gives sizeK 1.5 and "1.50KB". 500 stays in bytes
        // and prints the raw double, "500.0Byte".
        double sizeK = fileS / 1024;
        if (sizeK < 1) {
            fileSizeString = fileS + "Byte";
        } else {
            double sizeM = sizeK / 1024;
            if (sizeM < 1) {
                // Building the BigDecimal from Double.toString makes HALF_UP rounding act on the
                // short decimal form. For example, 1.005 becomes "1.01".
                BigDecimal bigDecimal = new BigDecimal(Double.toString(sizeK));
                fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double sizeG = sizeM / 1024;
                if (sizeG < 1) {
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(sizeM));
                    fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double sizeT = sizeG / 1024;
                    if (sizeT < 1) {
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(sizeG));
                        fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        BigDecimal bigDecimal = new BigDecimal(sizeT);
                        fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }

        return fileSizeString;
    }
}

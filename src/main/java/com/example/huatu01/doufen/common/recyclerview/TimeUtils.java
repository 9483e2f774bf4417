/*
 * Delegates to MD5Util.getTime, so request parameters in this package can take the timestamp from
 * here.
 */
package com.example.huatu01.doufen.common.recyclerview;

import com.example.huatu01.doufen.common.MD5Util;

/**
 * 接口的 ts 参数：秒级时间戳
 */
public class TimeUtils {

    public static String getTime() {
        return MD5Util.getTime();
    }
}

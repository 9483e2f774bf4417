/*
 * Both methods pass straight to MD5Util.md5Code, so their results and failures match it exactly.
 */
package com.example.huatu01.doufen.common;

/**
 * 接口签名用的 MD5（32 位小写十六进制），与 MD5Util.md5Code 相同
 */
public class MD5Utils {

    public static String md5Password(String text) {
        return MD5Util.md5Code(text);
    }

    public static String MD5Encode(String text) {
        return MD5Util.md5Code(text);
    }
}

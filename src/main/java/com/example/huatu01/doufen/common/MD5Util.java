package com.example.huatu01.doufen.common;

import java.security.MessageDigest;

/**
 * 接口签名：ts 为秒级时间戳，sign = md5Code(token + ts)
 */
public class MD5Util {

    /**
     * Whole seconds, rounded down. For example, 12345678 ms gives "12345".
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 32 位小写十六进制 MD5 */
    public static String md5Code(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // b & 0xff treats each byte as 0–255, so -1 prints as "ff". Each byte gives exactly
            // two digits, so the result is always 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are always available on Java platforms, so in practice this is reached
            // for a null text. The NullPointerException from getBytes comes out wrapped in
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}

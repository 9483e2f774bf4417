/*
 * Hashes a string with MD5 over its UTF-8 bytes and returns 32 lowercase hex characters. toHex is
 * also used by DesCipher.
 */
package com.melnono.score.utils;

import java.security.MessageDigest;

/**
 * 请求签名: 时间戳与 token 拼接后的 MD5
 */
public class SignUtils {

    public static String sign(String source) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff stops negative bytes from sign-extending, so byte -1 prints as ff
            // rather than ffffffff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

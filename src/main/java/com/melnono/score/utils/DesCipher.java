/*
 * Encrypts text with Triple DES in ECB mode with PKCS5 padding and returns the ciphertext as
 * lowercase hex through SignUtils.toHex.
 */
package com.melnono.score.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES 加密，密钥为 24 位字符串，结果转为十六进制
 */
public class DesCipher {

    public static String encryptToHex(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            // The key string's UTF-8 bytes form the key directly; any exception, including one
            // from an unusable key, is rethrown unchecked as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DESede"));
            return SignUtils.toHex(cipher.doFinal(plain.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * True only for a non-null string of at least one character, where spaces count as characters.
 */
package com.telvotor.pen.base;

public class StringUtils2 {

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}

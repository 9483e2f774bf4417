/*
 * True for a null or zero-length sequence; text of only spaces counts as not empty.
 */
package com.telvotor.pen.base;

public class EmptyUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}

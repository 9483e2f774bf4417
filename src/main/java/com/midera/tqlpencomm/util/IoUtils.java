/*
 * Closes resources without throwing: closeInput only delegates to close, which skips null and
 * prints any IOException's stack trace instead of rethrowing it.
 */
package com.midera.tqlpencomm.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {

    /** closes quietly; null is skipped */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeInput(InputStream in) {
        close(in);
    }
}

// Stand-in for the pen device SDK's scan error (ProGuard name c_2; not served).
package com.midera.tqlpencomm;

public class c_2 {
    private final String message;

    public c_2(String message) {
        this.message = message;
    }

    /** the error's text */
    public String a() {
        return message;
    }
}

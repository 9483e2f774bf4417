/*
 * Holds app-wide constants: a debug flag, an app key, version and package identifiers, six request
 * codes, and the server base address returned by getServerUrl.
 */
package com.telvotor.pen.base;

public class AppConfig {

    public final static boolean DEBUG = true;
    public final static String APP_KEY = "YOUR_APP_KEY";
    public static final String VERSION_NAME = "Tea_ANDROID_Ver.1.0";
    public static final String PACKAGE_NAME = "com.dream.tea";
    public static final int VERSION_CODE = 9;

    /**
     * Six distinct consecutive request codes, from 1000 to 1005.
     */
    public static final int REQUEST_CODE_1 = 1000;
    public static final int REQUEST_CODE_2 = 1001;
    public static final int REQUEST_CODE_3 = 1002;
    public static final int REQUEST_CODE_4 = 1003;
    public static final int REQUEST_CODE_5 = 1004;
    public static final int REQUEST_CODE_6 = 1005;


    private final static String SERVER_URL = "http://www.server.example/";
    private final static String SERVER_URL_ALT = "http://www.server.example/";

    /**
     * Returns the primary address constant.
     */
    public static String getServerUrl() {
        return SERVER_URL;
    }


}

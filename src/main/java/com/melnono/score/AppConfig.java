/*
 * Compile-time build constants: debug flag, package name, build type, flavor, and version code and
 * name.
 */
package com.melnono.score;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.melnono.score";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "huatuown";
    public static final int VERSION_CODE = 25;
    public static final String VERSION_NAME = "2.6.3";
}

package com.telvotor.pen.util;

/**
 * 全局常量
 */
public final class UtilConstants {

    /**
     * 版本号
     */
    public static final int VERSION = 1;

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.telvotor.pen";

    /**
     * 是否 DEBUG
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}

/*
 * Holds the custom JPush message permission name as a constant, so code can refer to one shared
 * string.
 */
package com.melnono.score;

/**
 * 权限
 */
public final class Permissions {
    /**
     * AndroidManifest文件里自定义权限
     */
    public static final class JPushPermission {
        public static final String JPUSH_MESSAGE = "com.melnono.score.permission.JPUSH_MESSAGE";
    }
}

package com.melnono.score.utils;

/**
 * 全局常量与登录相关的缓存
 */
public class AppConstants {
    public static String lastPhone;
}

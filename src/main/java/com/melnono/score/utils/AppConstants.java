package com.melnono.score.utils;

import com.melnono.score.bean.PersonalInfoBean;

/**
 * 全局常量与登录相关的缓存
 */
public class AppConstants {
    public static String lastPhone;
    /** 登录用户的缓存信息，退出登录时清空 */
    public static PersonalInfoBean loginCache;
}

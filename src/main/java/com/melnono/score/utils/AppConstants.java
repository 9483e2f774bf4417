/*
 * Holds shared static values: the last phone string, the cached login info, and a preference key
 * for the selected paper index.
 */
package com.melnono.score.utils;

import com.melnono.score.bean.PersonalInfoBean;

/**
 * 全局常量与登录相关的缓存
 */
public class AppConstants {
    public static String lastPhone;
    /** 登录用户的缓存信息，退出登录时清空 */
    public static PersonalInfoBean loginCache;
    /** 历史数据里选中的试卷序号（折线图的点） */
    public static final String KEY_SELECTED_INDEX = "key_sp_old_index";
    /**
     * Same value as KEY_SELECTED_INDEX, under a second name.
     */
    public static final String oldIndexKey = KEY_SELECTED_INDEX;
}

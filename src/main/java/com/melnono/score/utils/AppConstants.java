package com.melnono.score.utils;

/**
 * 全局常量与登录相关的缓存
 */
public class AppConstants {
    public static String lastPhone;
    /** 历史数据里选中的试卷序号（折线图的点） */
    public static final String KEY_SELECTED_INDEX = "key_sp_old_index";
    public static final String oldIndexKey = KEY_SELECTED_INDEX;
}

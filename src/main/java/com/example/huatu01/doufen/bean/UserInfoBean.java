package com.example.huatu01.doufen.bean;

/**
 * 私信页的用户信息（notice/get_user_info）
 */
public class UserInfoBean {
}

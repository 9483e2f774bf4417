package com.example.huatu01.doufen.common.net;

/**
 * 登录或融云令牌（user/login、notice/get_token）
 */
public class tokenbean {
}

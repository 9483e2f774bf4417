package com.example.huatu01.doufen.message.model;

/**
 * 粉丝列表（notice/fans）；字段随 MyFansAdapter 补上
 */
public class FansListBean {
}

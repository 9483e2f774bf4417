package com.example.huatu01.doufen.main;

/**
 * 新消息数（notice/notice_count）；字段随 MessageFragment 补上
 */
public class MesssageCountBean {
}

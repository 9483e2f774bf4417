package com.example.huatu01.doufen.message.model;

/**
 * 点赞消息（notice/praise_list）；字段随 MyPraiseActivity 补上
 */
public class PraiseListBean {
}

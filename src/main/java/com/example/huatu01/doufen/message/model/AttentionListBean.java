package com.example.huatu01.doufen.message.model;

/**
 * 我的关注列表（user/follow_list）；字段随 MyAttentionActivity 补上
 */
public class AttentionListBean {
}

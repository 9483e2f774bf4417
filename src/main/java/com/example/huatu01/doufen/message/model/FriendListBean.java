package com.example.huatu01.doufen.message.model;

/**
 * 私信联系人（notice/friends）；字段随 MyFriendAdapter 补上
 */
public class FriendListBean {
}

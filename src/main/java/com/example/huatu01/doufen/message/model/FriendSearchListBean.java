package com.example.huatu01.doufen.message.model;

/**
 * 私信联系人查询（notice/friends_search）；字段随 MyFriendSearchAdapter 补上
 */
public class FriendSearchListBean {
}

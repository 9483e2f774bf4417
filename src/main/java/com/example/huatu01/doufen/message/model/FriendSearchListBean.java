/*
 * One search-result row with four String fields and only getters. A field that nothing fills stays
 * null, so views showing nickname, avatar or signature must handle null.
 */
package com.example.huatu01.doufen.message.model;

/**
 * 搜索好友（notice/friends_search）的一条
 */
public class FriendSearchListBean {
    private String follower_id;
    private String nickname;
    private String avatar;
    private String signature;

    public String getFollower_id() {
        return follower_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }
}

/*
 * Holds the friends response as two lists of the same row type, recent contacts and mutual
 * friends, with no code or message field to check. Rows carry four String fields plus usertype,
 * which only the setter fills. Either list stays null if nothing fills it.
 */
package com.example.huatu01.doufen.message.model;

import java.util.List;

/**
 * 好友（notice/friends）：最近联系人和互相关注的好友
 */
public class FriendListBean {
    private List<FriendsListBean> contact_list;
    private List<FriendsListBean> friends_list;

    public List<FriendsListBean> getContact_list() {
        return contact_list;
    }

    public List<FriendsListBean> getFriends_list() {
        return friends_list;
    }

    /** usertype 1 最近联系人，2 我的好友（由 FriendListPresenter 设定） */
    public static class FriendsListBean {
        private String follower_id;
        private String nickname;
        private String avatar;
        private String signature;
        /**
         * An int, so it reads 0 until setUsertype runs, a value outside the two listed kinds.
         */
        private int usertype;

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

        public int getUsertype() {
            return usertype;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }
    }
}

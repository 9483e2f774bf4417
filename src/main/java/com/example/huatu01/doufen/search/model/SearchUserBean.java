/*
 * Holds the user hits of a keyword search. Each entry is read-only except is_follow, whose setter
 * lets follow state change after the list is loaded without reloading it.
 */
package com.example.huatu01.doufen.search.model;

import java.util.List;

/**
 * 搜索用户（search/keyword_user）；is_follow：-1 自己，0 未关注，1 已关注
 */
public class SearchUserBean {
    private List<UserListBean> user_list;

    public List<UserListBean> getUser_list() {
        return user_list;
    }

    public static class UserListBean {
        private String user_id;
        private String nickname;
        private String avatar;
        private int fans_num;
        private String doufen_code;
        /**
         * Kept as a string, so compare against "-1", "0" and "1" as text, not as numbers.
         */
        private String is_follow;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getFans_num() {
            return fans_num;
        }

        public String getDoufen_code() {
            return doufen_code;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }
    }
}

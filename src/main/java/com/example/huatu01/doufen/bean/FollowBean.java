/*
 * Holds a follow flag as an int, which can also be read through getIs_follow.
 */
package com.example.huatu01.doufen.bean;

public class FollowBean {
    public int is_follow; // 0 未关注 1已关注

    public int getIs_follow() {
        return is_follow;
    }
}

package com.example.huatu01.doufen.ryim;

/**
 * 是否好友（user/is_friend）
 */
public class IsFansBean {
}

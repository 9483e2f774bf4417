package com.example.huatu01.doufen.bean;

/**
 * 我的主页（user/homepage）
 */
public class HomePage {
}

package com.example.huatu01.doufen.bean;

/**
 * 他人资料（user/other_homepage）；字段随 OthersInformationActivity 补上
 */
public class OthersBean {
}

package com.example.huatu01.doufen.bean;

/**
 * 活动详情（activity/detail）；字段随 ShootActivitiesActivity 补上
 */
public class ActivityMessageBean {
}

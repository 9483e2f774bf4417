package com.example.huatu01.doufen.otherlist;

/**
 * 他人点赞的视频（user/other_likes）；字段随 OtherVideoListActivity 补上
 */
public class OtherPariseBean {
}

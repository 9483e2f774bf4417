package com.example.huatu01.doufen.otherlist;

/**
 * 自己点赞的视频（user/likes）；字段随 OtherVideoListActivity 补上
 */
public class MInePariseBean {
}

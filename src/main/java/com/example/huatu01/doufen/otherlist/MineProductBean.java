package com.example.huatu01.doufen.otherlist;

/**
 * 自己的作品（user/productions）；字段随 OtherVideoListActivity 补上
 */
public class MineProductBean {
}

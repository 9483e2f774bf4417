package com.example.huatu01.doufen.otherlist;

/**
 * 他人的作品（user/other_productions）；字段随 OtherVideoListActivity 补上
 */
public class OtherProductBean {
}

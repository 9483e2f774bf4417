package com.example.huatu01.doufen.bean;

/**
 * 一条草稿；字段随 MineAdapter 补上
 */
public class DraftsBean {
}

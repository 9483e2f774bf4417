package com.example.huatu01.doufen.bean;

/**
 * 接收data结构为null
 */

public class NullBean {

}

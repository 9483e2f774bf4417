package com.example.huatu01.doufen.find.same_subject;

/**
 * 同主题视频（production/theme）；字段随 SameSubjectActivity 补上
 */
public class SameSubjectBean {
}

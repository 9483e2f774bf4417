/*
 * Wraps one feedback list entry with its id, creation time and integer status; the outer class has
 * no fields of its own, and no status values are defined here.
 */
package com.melnono.score.personal.bean;

import java.io.Serializable;

/**
 * 反馈列表
 */
public class FeedListBean implements Serializable {

    public static class DataEntity implements Serializable {
        private int id;
        private String createTime;
        private int status;

        public int getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getStatus() {
            return status;
        }
    }
}

/*
 * The outer class has no fields of its own. Each list row is a DataEntity.
 */
package com.melnono.score.bean;

import java.io.Serializable;

/**
 * 批改列表
 */
public class MarkBean implements Serializable {

    /**
     * A read-only row with only getters. id is an int and the rest are strings, all filled by
     * deserialization.
     */
    public static class DataEntity implements Serializable {
        private int id;
        private String title;
        private String createUser;
        private String status;
        private String updateTime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}

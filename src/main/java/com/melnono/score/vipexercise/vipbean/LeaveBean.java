/*
 * Holds one teacher message for deserialization. The outer class has no fields, and DataEntity
 * carries the count, teacher name and portrait, content and creation time, readable through
 * getters only.
 */
package com.melnono.score.vipexercise.vipbean;

import java.io.Serializable;

/**
 * 给老师的留言
 */
public class LeaveBean implements Serializable {

    public static class DataEntity implements Serializable {
        private int count;
        private String teacherName;
        private String teacherPortrait;
        private String content;
        private String createTime;

        public int getCount() {
            return count;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherPortrait() {
            return teacherPortrait;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        @Override
        public String toString() {
            // Leaves out teacherPortrait and createTime.
            return "DataEntity{teacherName=" + teacherName + ", content=" + content + ", count=" + count + "}";
        }
    }
}

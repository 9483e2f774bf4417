/*
 * Holds one answer about past exams: a response code and message, plus a DataBean whose list
 * carries one ClassList record per exam. getData returns null until a DataBean has been filled in
 * or set, so check it before reading the list.
 */
package com.telvotor.pen.entity;

import java.util.List;
import java.io.Serializable;

/**
 * 考试记录
 */
public class HistoryListEntity {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ClassList> list;

        public List<ClassList> getList() {
            return list;
        }

        /**
         * One exam record: title, exam name, code, start and end times kept as raw strings, and
         * two lists of image URLs. ClassList is the only Serializable class in this file, so Java
         * serialization of a record also needs the list instances it holds to be serializable.
         */
        public static class ClassList implements Serializable {
            private String title;
            private String examName;
            private String code;
            private String startTime;
            private String endTime;
            private List<String> studentKeyPicUrl;
            private List<String> reviewImageUrlList;

            public String getTitle() {
                return title;
            }

            public String getExamName() {
                return examName;
            }

            public String getCode() {
                return code;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public List<String> getStudentKeyPicUrl() {
                return studentKeyPicUrl;
            }

            public List<String> getReviewImageUrlList() {
                return reviewImageUrlList;
            }
        }
    }
}

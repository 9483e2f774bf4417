/*
 * Response for the practice list: each entry has an exerciseDoId, the paper name, total and last
 * time used as strings, and page records with a page number, key URL and doFlag.
 */
package com.telvotor.pen.entity;

import java.util.List;
import java.io.Serializable;

/**
 * 刷题列表
 */
public class ExerciseList {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Serializable along with its nested page records, so a whole entry can be put into an
         * Intent extra or Bundle.
         */
        public static class ListBean implements Serializable {
            private int exerciseDoId;
            private String examName;
            private String totalUse;
            private String lastUse;
            private List<DtExerciseStudentKeysBean> dtExerciseStudentKeys;

            public int getExerciseDoId() {
                return exerciseDoId;
            }

            public String getExamName() {
                return examName;
            }

            public String getTotalUse() {
                return totalUse;
            }

            public String getLastUse() {
                return lastUse;
            }

            public List<DtExerciseStudentKeysBean> getDtExerciseStudentKeys() {
                return dtExerciseStudentKeys;
            }

            /**
             * Same fields as ExerciseHis's page record but a separate class with no setters, so
             * values cannot be copied from one to the other through accessors.
             */
            public static class DtExerciseStudentKeysBean implements Serializable {
                private int pageNo;
                private String keyUrl;
                private int doFlag;

                public int getPageNo() {
                    return pageNo;
                }

                public String getKeyUrl() {
                    return keyUrl;
                }

                public int getDoFlag() {
                    return doFlag;
                }
            }
        }
    }
}

/*
 * Response for practice history. Each list entry has a count, the time used, a correct rate, start
 * and end times (all as strings), picture key URLs, and page records with a page number, key URL
 * and doFlag.
 */
package com.telvotor.pen.entity;

import java.util.List;
import java.io.Serializable;

/**
 * 刷题记录
 */
public class ExerciseHis {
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
         * Entries and their page records are Serializable and have only getters, so they can be
         * serialized whole but not changed from outside once filled.
         */
        public static class ListBean implements Serializable {
            private int count;
            private String useTimeStr;
            /**
             * correctRate and useTimeStr come as text and must be parsed before any arithmetic.
             */
            private String correctRate;
            private String startTime;
            private String endTime;
            private List<String> picKeyUrls;
            private List<DtExerciseStudentKeysBean> dtExerciseStudentKeys;

            public int getCount() {
                return count;
            }

            public String getUseTimeStr() {
                return useTimeStr;
            }

            public String getCorrectRate() {
                return correctRate;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public List<String> getPicKeyUrls() {
                return picKeyUrls;
            }

            public List<DtExerciseStudentKeysBean> getDtExerciseStudentKeys() {
                return dtExerciseStudentKeys;
            }

            /**
             * Has the same fields as ExerciseList's page record but is a separate class, so
             * neither can be assigned to the other.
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

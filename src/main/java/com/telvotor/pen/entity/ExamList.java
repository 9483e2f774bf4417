/*
 * Response for the list of handouts and exam papers: a code, a message and a data block whose list
 * has one entry per paper. Each entry holds its id, exam code, name, memo, picture URL list and
 * book, owner and section ids.
 */
package com.telvotor.pen.entity;

import java.util.List;
import java.io.Serializable;

/**
 * 讲义、试卷列表
 */
public class ExamList {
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
         * Entries are Serializable, so one can be put whole into an Intent extra or Bundle;
         * picUrlList goes with it only if its list class is Serializable too.
         */
        public static class ListBean implements Serializable {
            private int id;
            private String examCode;
            private String examName;
            private String examMemo;
            private List<String> picUrlList;
            private int bookId;
            private int ownerId;
            private int sectionId;

            public int getId() {
                return id;
            }

            public String getExamCode() {
                return examCode;
            }

            public String getExamName() {
                return examName;
            }

            public String getExamMemo() {
                return examMemo;
            }

            public List<String> getPicUrlList() {
                return picUrlList;
            }

            public int getBookId() {
                return bookId;
            }

            /**
             * Only the book, owner and section ids have setters; the other fields can only be read
             * once the object is filled.
             */
            public void setBookId(int bookId) {
                this.bookId = bookId;
            }

            public int getOwnerId() {
                return ownerId;
            }

            public void setOwnerId(int ownerId) {
                this.ownerId = ownerId;
            }

            public int getSectionId() {
                return sectionId;
            }

            public void setSectionId(int sectionId) {
                this.sectionId = sectionId;
            }
        }
    }
}

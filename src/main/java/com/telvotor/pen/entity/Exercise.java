/*
 * Response for a practice activity's status: the same fields as ActivityEntity's data, plus
 * exerciseStatus and useTime kept as strings.
 */
package com.telvotor.pen.entity;

/**
 * 刷题活动状态
 */
public class Exercise {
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

    /**
     * On an instance never filled, the int ids, status and type read 0, and voteType,
     * exerciseStatus and useTime read null.
     */
    public static class DataBean {
        private int activityStatus;
        private int activityId;
        private int activityType;
        private String voteType;
        private int bookId;
        private int ownerId;
        private int sectionId;
        private String exerciseStatus;
        private String useTime;

        public int getActivityStatus() {
            return activityStatus;
        }

        public int getActivityId() {
            return activityId;
        }

        /**
         * Setters exist only for the activity id and type and the book, owner and section ids;
         * status, voteType, exerciseStatus and useTime can only be read.
         */
        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public String getVoteType() {
            return voteType;
        }

        public int getBookId() {
            return bookId;
        }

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

        /**
         * exerciseStatus is a String, so compare it with equals, not ==.
         */
        public String getExerciseStatus() {
            return exerciseStatus;
        }

        public String getUseTime() {
            return useTime;
        }
    }
}

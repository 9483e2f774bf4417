/*
 * Serializable model of one mock-exam question and the reply tied to it, nested three levels: the
 * question holds a ReplyBean, the reply holds teacher CommentsBean entries, and each of those
 * holds StudentCommentsBean entries. Apart from the collect mark and the student comment fields,
 * every value is read-only through getters.
 */
package com.melnono.score.moldtest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 模考的一道题
 */
public class MoldDetailExerciseBean implements Serializable {
    private String id;
    private String questionNo;
    /**
     * The only numeric field of the question; every other value, the flags included, is kept as a
     * string.
     */
    private int type;
    private String url;
    private String scale;
    private String analysis;
    private String point;
    private String rightAnswer;
    private String status;
    private String isRightFlag;
    private String isCollectMark;
    private ReplyBean reply;

    public String getId() {
        return id;
    }

    public String getQuestionNo() {
        return questionNo;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getScale() {
        return scale;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getPoint() {
        return point;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public String getStatus() {
        return status;
    }

    public String getIsRightFlag() {
        return isRightFlag;
    }

    public String getIsCollectMark() {
        return isCollectMark;
    }

    /**
     * The only question field with a setter, so the collect mark can be updated in place while the
     * rest of the question stays as loaded.
     */
    public void setIsCollectMark(String isCollectMark) {
        this.isCollectMark = isCollectMark;
    }

    public ReplyBean getReply() {
        return reply;
    }

    /**
     * Reply attached to the question: an int parentId, mark, gold and picture strings, and the
     * list of teacher comments.
     */
    public static class ReplyBean implements Serializable {
        private int parentId;
        private String mark;
        private String gold;
        private String replyPic;
        private List<CommentsBean> comments;

        public int getParentId() {
            return parentId;
        }

        public String getMark() {
            return mark;
        }

        public String getGold() {
            return gold;
        }

        public String getReplyPic() {
            return replyPic;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        /**
         * One teacher comment, identified by childId, with its author, time, text and the student
         * comments under it.
         */
        public static class CommentsBean implements Serializable {
            private String childId;
            private String teacherName;
            private String time;
            private String content;
            private List<StudentCommentsBean> studentComments;

            public String getChildId() {
                return childId;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }

            public List<StudentCommentsBean> getStudentComments() {
                return studentComments;
            }

            /**
             * Leaf of the nesting: a student comment with only a time and a content string, both
             * of which can be set.
             */
            public static class StudentCommentsBean implements Serializable {
                private String time;
                private String content;

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}

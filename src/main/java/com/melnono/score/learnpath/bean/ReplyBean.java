/*
 * Shared reply data for a question, used by the question beans in CollectRecordBean,
 * ErrorRecordBean and TestDetailBean. It holds a mark, a gold value and a reply picture, plus a
 * list of comments, each with its own student replies. Only the innermost StudentCommentsBean has
 * setters, so everything above it is read-only once filled.
 */
package com.melnono.score.learnpath.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 主观题的批改和评语
 */
public class ReplyBean implements Serializable {
    /**
     * Kept as an int, so it reads 0 when absent rather than null.
     */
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

    public static class CommentsBean implements Serializable {
        private String childId;
        private String teacherName;
        private String time;
        private String content;
        /**
         * Null unless filled; holds the student replies under this comment.
         */
        private List<StudentCommentsBean> studentComments;

        public String getChildId() {
            return childId;
        }

        /** The comment's id, as the paper screen reads it (same as getChildId). */
        public String getId() {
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
         * Time and content of one student reply; these two setters are the only ones in this file.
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

/*
 * Read-only review detail. The top-level fields describe one submission: title, text, creator,
 * status, mark, gold, and two picture URL arrays. proposal holds the reviewer entries. Each
 * ProposalBean can carry its own list of ScoreMarkingCommentsBean. All values come from
 * deserialization, and there are no setters.
 */
package com.melnono.score.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 批改详情
 */
public class ReviewDetailBean implements Serializable {
    private int id;
    private String title;
    private String words;
    private String createUser;
    private String createTime;
    private String status;
    private String mark;
    private String gold;
    /**
     * pic and originalPic are separate arrays. They are returned as the same array instances, so
     * callers share them, and either can be null if absent.
     */
    private String[] pic;
    private String[] originalPic;
    /**
     * Null when the response has no proposal field, so callers iterating it must check first.
     */
    private List<ProposalBean> proposal;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getWords() {
        return words;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getMark() {
        return mark;
    }

    public String getGold() {
        return gold;
    }

    public String[] getPic() {
        return pic;
    }

    public String[] getOriginalPic() {
        return originalPic;
    }

    public List<ProposalBean> getProposal() {
        return proposal;
    }

    /**
     * One reviewer entry. id and type are strings, and seconds is the only numeric field.
     */
    public static class ProposalBean implements Serializable {
        private String id;
        private String type;
        private String teacherName;
        private String time;
        private String content;
        /**
         * An int that defaults to 0 when absent.
         */
        private int seconds;
        private List<ScoreMarkingCommentsBean> scoreMarkingComments;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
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

        public int getSeconds() {
            return seconds;
        }

        public List<ScoreMarkingCommentsBean> getScoreMarkingComments() {
            return scoreMarkingComments;
        }

        /**
         * Nested comment under a proposal, holding text and a creation date string.
         */
        public static class ScoreMarkingCommentsBean implements Serializable {
            private String comments;
            private String createDate;

            public String getComments() {
                return comments;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}

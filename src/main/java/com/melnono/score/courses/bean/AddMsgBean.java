/*
 * Carries one message (its id, author name, portrait, creation time and text) together with a list
 * of nested comment entries, as a Serializable holder with no logic of its own. Each setter stores
 * its argument unchanged and each getter returns the stored field, so a caller fills the bean and
 * later reads the same values back. CommentListEntity is an inner, non-static class: each entry
 * holds a hidden reference to an enclosing AddMsgBean, is created as outer.new
 * CommentListEntity(), and serializing an entry also serializes that enclosing bean.
 */
package com.melnono.score.courses.bean;

import java.io.Serializable;
import java.util.List;

public class AddMsgBean  implements Serializable{

    private String content;
    private String createTime;
    private String name;
    /**
     * Primitive int, so it reads 0 until setMessageId is called.
     */
    private int messageId;
    private String portrait;
    /**
     * Null until set; the getter hands back this same list, so changes a caller makes to it show
     * up in the bean.
     */
    private List<CommentListEntity> commentList;

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setCommentList(List<CommentListEntity> commentList) {
        this.commentList = commentList;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getPortrait() {
        return portrait;
    }

    public List<CommentListEntity> getCommentList() {
        return commentList;
    }
    public class CommentListEntity  implements Serializable{
        private String content;
        private String answerName;
        /**
         * The flags are plain ints that default to 0; the bean accepts any value and checks none.
         */
        private int isPermitFlg;
        private String reviewerName;
        private int answerId;
        private int reviewerId;

        /**
         * Java allows these accessors to come before the isAnswerFlg field declaration, because
         * the source order of members has no effect.
         */
        public int getIsAnswerFlg() {
            return isAnswerFlg;
        }

        public void setIsAnswerFlg(int isAnswerFlg) {
            this.isAnswerFlg = isAnswerFlg;
        }

        private int isAnswerFlg;
        public void setContent(String content) {
            this.content = content;
        }

        public void setAnswerName(String answerName) {
            this.answerName = answerName;
        }

        public void setIsPermitFlg(int isPermitFlg) {
            this.isPermitFlg = isPermitFlg;
        }

        public void setReviewerName(String reviewerName) {
            this.reviewerName = reviewerName;
        }

        public void setAnswerId(int answerId) {
            this.answerId = answerId;
        }

        public void setReviewerId(int reviewerId) {
            this.reviewerId = reviewerId;
        }

        public String getContent() {
            return content;
        }

        public String getAnswerName() {
            return answerName;
        }

        public int getIsPermitFlg() {
            return isPermitFlg;
        }

        public String getReviewerName() {
            return reviewerName;
        }

        public int getAnswerId() {
            return answerId;
        }

        public int getReviewerId() {
            return reviewerId;
        }
    }
}

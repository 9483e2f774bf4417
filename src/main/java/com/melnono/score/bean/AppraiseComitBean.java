/*
 * Carries one teacher evaluation for submission. It is write-only: its only methods are setters,
 * and every field is a String, including starLevel.
 */
package com.melnono.score.bean;

import java.io.Serializable;

/**
 * 提交的一条课程评价(对一位老师)，由 Gson 写成 JSON
 */
public class AppraiseComitBean implements Serializable {
    /**
     * No getters exist, so these values leave the object only through field-level serialization
     * such as the Gson use named in the class comment.
     */
    private String lessonCode;
    private String scoreId;
    private String uid;
    private String type;
    private String starLevel;
    private String tagCode;
    private String comment;

    public void setLessonCode(String lessonCode) {
        this.lessonCode = lessonCode;
    }

    public void setScoreId(String scoreId) {
        this.scoreId = scoreId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}

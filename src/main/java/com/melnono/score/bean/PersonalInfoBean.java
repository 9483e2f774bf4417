/*
 * Student profile bean filled by LoganSquare. Every field is package-private and annotated with
 * @JsonField, so the generated PersonalInfoBean$$JsonObjectMapper in this package reads and writes
 * them directly. The class exposes only getters, so after parsing its values change only through
 * that mapper. Most fields are strings even when numeric-looking, such as gold and userPoint.
 */
package com.melnono.score.bean;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

/**
 * 登录、注册和个人资料接口返回的学员信息，由 LoganSquare 解析
 */
@JsonObject
public class PersonalInfoBean implements Serializable {
    @JsonField
    String uid;
    @JsonField
    String mobile;
    @JsonField
    String nickname;
    @JsonField
    String birthday;
    @JsonField
    String sex;
    @JsonField
    String face;
    @JsonField
    String gold;
    @JsonField
    String account;
    /**
     * token and rongToken come straight from the response and are kept as plain strings.
     */
    @JsonField
    String token;
    @JsonField
    String rongToken;
    @JsonField
    String subjectCode;
    @JsonField
    String subject;
    @JsonField
    String project;
    @JsonField
    String projectCode;
    /**
     * isSkip and isAdvice are ints that default to 0 when the response omits them.
     */
    @JsonField
    int isSkip;
    @JsonField
    String face_courses;
    @JsonField
    int isAdvice;
    @JsonField
    String userPoint;
    @JsonField
    String first_pass;
    @JsonField
    String introductions;
    @JsonField
    String province;
    @JsonField
    String city;

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }

    public String getFace() {
        return face;
    }

    public String getGold() {
        return gold;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    /**
     * The getter names are kept exactly as written, such as getrongToken, getsubject and
     * getisSkip. Callers must use these spellings.
     */
    public String getrongToken() {
        return rongToken;
    }

    public String getsubjectCode() {
        return subjectCode;
    }

    public String getsubject() {
        return subject;
    }

    public String getproject() {
        return project;
    }

    public String getprojectCode() {
        return projectCode;
    }

    public int getisSkip() {
        return isSkip;
    }

    public String getface_courses() {
        return face_courses;
    }

    public int getisAdvice() {
        return isAdvice;
    }

    public String getUserPoint() {
        return userPoint;
    }

    public String getFirst_pass() {
        return first_pass;
    }

    public String getIntroductions() {
        return introductions;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}

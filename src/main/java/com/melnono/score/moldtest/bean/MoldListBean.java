/*
 * Serializable record of one mock exam list entry, with six String fields and a plain setter and
 * getter for each. There is no validation or conversion, so time, rank and aveAccuracy stay
 * exactly the text the caller set, and a field never set reads back as null.
 */
package com.melnono.score.moldtest.bean;

import java.io.Serializable;

public class MoldListBean implements Serializable {
    /**
     * 模考列表的实体类
     * */
    private String id;
    private String time;
    private String rank;
    private String paperName;
    private String paperId;
    /**
     * aveAccuracy is text, not a number, so sorting or arithmetic on it needs parsing first.
     */
    private String aveAccuracy;

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setAveAccuracy(String aveAccuracy) {
        this.aveAccuracy = aveAccuracy;
    }

    public String getId() {

        return id;
    }

    public String getTime() {
        return time;
    }

    public String getRank() {
        return rank;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getAveAccuracy() {
        return aveAccuracy;
    }
}

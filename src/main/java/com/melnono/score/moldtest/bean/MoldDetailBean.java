/*
 * Serializable result of one mock exam's detail: rank, rate and date held as strings, plus the
 * per-question entries; it offers only getters, with no setters or constructor.
 */
package com.melnono.score.moldtest.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 模考详情
 */
public class MoldDetailBean implements Serializable {
    private String rank;
    private String rate;
    private String date;
    private List<MoldDetailExerciseBean> scoreQuestionList;

    public String getRank() {
        return rank;
    }

    public String getRate() {
        return rate;
    }

    public String getDate() {
        return date;
    }

    public List<MoldDetailExerciseBean> getScoreQuestionList() {
        return scoreQuestionList;
    }
}

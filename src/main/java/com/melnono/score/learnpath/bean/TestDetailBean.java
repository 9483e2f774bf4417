/*
 * Holds the analysis of one test paper: its name, overall rate, rank, date and total, a per-module
 * rate list, and the scored question list. The overall rate is a double, while each module's rate
 * in StarImgBean is a String. Each scored question keeps its own right answer, an isRightFlag
 * string and a shared ReplyBean. Only isCollectMark can change after loading, and all classes are
 * Serializable.
 */
package com.melnono.score.learnpath.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷分析
 */
public class TestDetailBean implements Serializable {
    private String id;
    private String paperName;
    /**
     * A primitive double, so an absent rate reads 0.0 rather than null.
     */
    private double rate;
    private String rank;
    private String date;
    private String total;
    private List<StarImgBean> starImg;
    private List<ScoreQuestionListBean> scoreQuestionList;

    public String getId() {
        return id;
    }

    public String getPaperName() {
        return paperName;
    }

    public double getRate() {
        return rate;
    }

    public String getRank() {
        return rank;
    }

    public String getDate() {
        return date;
    }

    public String getTotal() {
        return total;
    }

    public List<StarImgBean> getStarImg() {
        return starImg;
    }

    public List<ScoreQuestionListBean> getScoreQuestionList() {
        return scoreQuestionList;
    }

    public static class StarImgBean implements Serializable {
        private String moduleCode;
        private String moduleName;
        private String rate;
        /**
         * Kept as an int flag, so it reads 0 when the source leaves it out.
         */
        private int isExistFlg;

        public String getModuleCode() {
            return moduleCode;
        }

        public String getModuleName() {
            return moduleName;
        }

        public String getRate() {
            return rate;
        }

        public int getIsExistFlg() {
            return isExistFlg;
        }
    }

    public static class ScoreQuestionListBean implements Serializable {
        private String questionNo;
        private int type;
        private int isCollectMark;
        /**
         * A String here, unlike the int isRight on collected questions, so comparisons must use
         * string values.
         */
        private String isRightFlag;
        private String url;
        private String scale;
        private String analysis;
        private String point;
        private String rightAnswer;
        private String status;
        private ReplyBean reply;

        public String getQuestionNo() {
            return questionNo;
        }

        public int getType() {
            return type;
        }

        public int getIsCollectMark() {
            return isCollectMark;
        }

        /**
         * Lets the collect state change on the loaded bean, e.g. from 0 to 1, so a list can redraw
         * without fetching again.
         */
        public void setIsCollectMark(int isCollectMark) {
            this.isCollectMark = isCollectMark;
        }

        public String getIsRightFlag() {
            return isRightFlag;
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

        public ReplyBean getReply() {
            return reply;
        }
    }
}

/*
 * Holds the history of answered papers as plain serializable data. HisotBean carries an index and
 * a list of ResultEntity records; each ResultEntity carries one paper's summary values and a list
 * of ChildQuestionsEntity records; each of those carries one question's values and an optional
 * ReplyBean. No method computes or checks anything: every setter stores its argument and every
 * getter returns the stored value, so callers build the tree top-down and can read it back in any
 * order.
 */
package com.melnono.score.personal.bean;

import com.melnono.score.learnpath.bean.ReplyBean;

import java.io.Serializable;
import java.util.List;

public class HisotBean implements Serializable {

    /**
     * Reads 0 until setIndex is called. Nothing here ties it to a position in result or checks it
     * against that list's size.
     */
    private int index;
    private List<ResultEntity> result;

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show through
     * getResult. Null is accepted, and getResult returns null until a list is set.
     */
    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Static, so an instance holds no reference to an enclosing HisotBean and can be created,
     * filled and serialized on its own.
     */
    public static class ResultEntity implements Serializable {

        private String paperName;
        private String id;
        private String createTime;
        private String rank;
        /**
         * A double with no range check; it reads 0.0 until setRate is called, and any value,
         * including a negative one, is stored as given.
         */
        private double rate;
        /**
         * Like result above, the list passed to setChildQuestions is kept by reference and may be
         * null.
         */
        private List<ChildQuestionsEntity> childQuestions;
        public void setpaperName(String paperName) {
            this.paperName = paperName;
        }

        public String getpaperName() {
            return paperName;
        }
        public void setId(String id) {
            this.id = id;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }


        public void setChildQuestions(List<ChildQuestionsEntity> childQuestions) {
            this.childQuestions = childQuestions;
        }

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRank() {
            return rank;
        }

        public double getRate() {
            return rate;
        }


        public List<ChildQuestionsEntity> getChildQuestions() {
            return childQuestions;
        }

        /**
         * Also static and Serializable. Java serialization of an instance also writes the reply
         * field, which succeeds only if the ReplyBean held there is itself serializable.
         */
        public static class ChildQuestionsEntity implements Serializable {

            private String questionNo;
            private String point;
            private String scale;
            private String answer;
            private String analysis;
            private String right;
            private String id;
            private String number;
            private String status;
            private String url;
            /**
             * Null until setReply is called; getReply returns the same object that was stored.
             */
            private ReplyBean reply;
            /**
             * A plain int with no validation that defaults to 0, so an unset question reads the
             * same as one explicitly set to 0.
             */
            private int isCollectMark;
            /**
             * Starts at 1 instead of the int default of 0, so a question whose type is never set
             * still reads 1 from getType; setType overwrites it with any int.
             */
            private int type = 1;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public ReplyBean getReply() {
                return reply;
            }

            public void setReply(ReplyBean reply) {
                this.reply = reply;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getnumber() {
                return number;
            }

            public void setnumber(String number) {
                this.number = number;
            }
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getIsCollectMark() {
                return isCollectMark;
            }

            public void setIsCollectMark(int isCollectMark) {
                this.isCollectMark = isCollectMark;
            }

            public String getQuestionNo() {
                return questionNo;
            }

            public void setQuestionNo(String questionNo) {
                this.questionNo = questionNo;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public void setScale(String scale) {
                this.scale = scale;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setAnalysis(String analysis) {
                this.analysis = analysis;
            }

            public void setRight(String right) {
                this.right = right;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPoint() {
                return point;
            }

            public String getScale() {
                return scale;
            }

            public String getAnswer() {
                return answer;
            }

            public String getAnalysis() {
                return analysis;
            }

            public String getRight() {
                return right;
            }

            public String getUrl() {
                return url;
            }


        }
    }
}

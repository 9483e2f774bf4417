/*
 * Holds a wrong-question record as a count per module plus the list of wrong questions. Each
 * question carries grading data in two places: its own mark, gold and reply_pic strings, and a
 * nested ReplyBean with similarly named fields. It also holds a list of proposals, whose nested
 * entries carry dated comments. All classes are Serializable. Only moduleCount, isCollectMark and
 * the two ScoreMarkingCommentsBean fields have setters, so everything else is read-only once
 * filled.
 */
package com.melnono.score.learnpath.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 错题记录：按模块的数量和错题
 */
public class ErrorRecordBean implements Serializable {
    /**
     * Nothing here initializes either list, so both stay null unless filled from outside and need
     * a null check before use.
     */
    private List<ModuleCountListBean> moduleCountList;
    private List<ErrorQuestionListBean> errorQuestionList;

    public List<ModuleCountListBean> getModuleCountList() {
        return moduleCountList;
    }

    public List<ErrorQuestionListBean> getErrorQuestionList() {
        return errorQuestionList;
    }

    /**
     * Has the same three fields as CollectRecordBean.ModuleCountListBean but is its own class.
     */
    public static class ModuleCountListBean implements Serializable {
        private String moduleCode;
        private String moduleName;
        private int moduleCount;

        public String getModuleCode() {
            return moduleCode;
        }

        public String getModuleName() {
            return moduleName;
        }

        public int getModuleCount() {
            return moduleCount;
        }

        /**
         * The only mutable field of this class.
         */
        public void setModuleCount(int moduleCount) {
            this.moduleCount = moduleCount;
        }
    }

    /**
     * Unlike the collected-question type, this one also carries its paper id and question number,
     * and it tracks isCollectMark as a changeable int.
     */
    public static class ErrorQuestionListBean implements Serializable {
        private String id;
        private String paperId;
        private String questionNo;
        private String paperName;
        private String dateTime;
        private int type;
        private int isCollectMark;
        private String url;
        private String scale;
        private String analysis;
        private String answer;
        private String point;
        private String status;
        private String mark;
        private String gold;
        /**
         * Named with an underscore, so its getter is getReply_pic; ReplyBean keeps a similar value
         * under the name replyPic.
         */
        private String reply_pic;
        private ReplyBean reply;
        private List<ProposalBean> proposal;

        public String getId() {
            return id;
        }

        public String getPaperId() {
            return paperId;
        }

        public String getQuestionNo() {
            return questionNo;
        }

        public String getPaperName() {
            return paperName;
        }

        public String getDateTime() {
            return dateTime;
        }

        public int getType() {
            return type;
        }

        public int getIsCollectMark() {
            return isCollectMark;
        }

        /**
         * Lets the collect state be flipped on the bean itself, e.g. from 0 to 1, without
         * reloading the record.
         */
        public void setIsCollectMark(int isCollectMark) {
            this.isCollectMark = isCollectMark;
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

        public String getAnswer() {
            return answer;
        }

        public String getPoint() {
            return point;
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

        public String getReply_pic() {
            return reply_pic;
        }

        public ReplyBean getReply() {
            return reply;
        }

        public List<ProposalBean> getProposal() {
            return proposal;
        }

        /**
         * One proposal with its teacher name, time and content, plus a nested list of marking
         * comments.
         */
        public static class ProposalBean implements Serializable {
            private String id;
            private String teacherName;
            private String time;
            private String content;
            private List<ScoreMarkingCommentsBean> scoreMarkingComments;

            public String getId() {
                return id;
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

            public List<ScoreMarkingCommentsBean> getScoreMarkingComments() {
                return scoreMarkingComments;
            }

            /**
             * Innermost level; unlike the outer classes, both of its fields have setters.
             */
            public static class ScoreMarkingCommentsBean implements Serializable {
                private String comments;
                private String createDate;

                public String getComments() {
                    return comments;
                }

                public void setComments(String comments) {
                    this.comments = comments;
                }

                public String getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
                }
            }
        }
    }
}

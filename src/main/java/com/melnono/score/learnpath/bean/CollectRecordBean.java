/*
 * Holds a collection record as two lists: a count per module and the collected questions, each
 * question carrying its own ReplyBean. Every class here is Serializable, so a whole record can
 * travel in an Intent extra or a Bundle.
 */
package com.melnono.score.learnpath.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏记录：按模块的数量和收藏的试题
 */
public class CollectRecordBean implements Serializable {
    /**
     * Nothing in this class initializes either list, so both stay null unless filled from outside.
     */
    private List<ModuleCountListBean> moduleCountList;
    private List<CollectQuestionListBean> collectQuestionList;

    public List<ModuleCountListBean> getModuleCountList() {
        return moduleCountList;
    }

    public List<CollectQuestionListBean> getCollectQuestionList() {
        return collectQuestionList;
    }

    /**
     * Has the same fields as ErrorRecordBean.ModuleCountListBean but is a separate type, so the
     * two are not interchangeable.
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
         * moduleCount is the only field of this class with a setter, so a count can be changed in
         * place after loading.
         */
        public void setModuleCount(int moduleCount) {
            this.moduleCount = moduleCount;
        }
    }

    /**
     * One collected question; its fields are read-only, and type and isRight are plain ints that
     * read 0 when never set.
     */
    public static class CollectQuestionListBean implements Serializable {
        private String id;
        private String paperName;
        private String dateTime;
        private int type;
        private int isRight;
        private String url;
        private String scale;
        private String analysis;
        private String answer;
        private String point;
        private String status;
        /**
         * Uses the shared ReplyBean, the same type held by the ErrorRecordBean and TestDetailBean
         * questions.
         */
        private ReplyBean reply;

        public String getId() {
            return id;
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

        public int getIsRight() {
            return isRight;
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

        public ReplyBean getReply() {
            return reply;
        }
    }
}

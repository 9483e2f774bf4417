/*
 * Holds one top-level response as plain data: a single question-situation object, two ints, two
 * strings and four lists of nested entry types, each declared here as a static class. The
 * LoganSquare annotations mark every class for JSON mapping. The mapper classes call these setters
 * while parsing and these getters while writing. No method validates or copies anything; each
 * setter stores exactly what it is given and each getter returns exactly what is stored.
 */
package com.melnono.score.bean;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is private, so the mapping goes through the public getter and setter pairs, which
 * the mapper classes call by name. Every nested type is Serializable too, so no field type blocks
 * Java serialization of the tree, as long as the lists are serializable like the ArrayLists the
 * mapper builds.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class MainBean implements Serializable {

    /**
     * Set to null when the JSON value is null or not an object; stays null when the key is
     * missing.
     */
    private QuestionSituationMapBean questionSituationMap;
    /**
     * Int fields default to 0 and stay 0 when the key is missing, so 0 can mean either absent or a
     * real zero.
     */
    private int mailCount;
    private int isCurrentFlg;
    /**
     * Strings stay null when absent or JSON null. The mapper omits null strings when writing, so
     * they round-trip as missing.
     */
    private String classNumber;
    private String moduleCode;
    /**
     * Each list is null when its key is missing or its value is not an array, and empty for []. It
     * may contain null entries for null array elements.
     */
    private List<MaterialListBean> materialList;
    private List<ClassListBean> classList;
    private List<NoEvaluationMapBean> noEvaluationList;
    private List<FiveStarListBean> fiveStarList;

    /**
     * Returns the stored object itself, so changes made through it change this bean.
     */
    public QuestionSituationMapBean getQuestionSituationMap() {
        return questionSituationMap;
    }

    public void setQuestionSituationMap(QuestionSituationMapBean questionSituationMap) {
        this.questionSituationMap = questionSituationMap;
    }

    public int getMailCount() {
        return mailCount;
    }

    public void setMailCount(int mailCount) {
        this.mailCount = mailCount;
    }

    /**
     * Holds NoEvaluationMapBean entries under the key noEvaluationList. The getter returns the
     * live list, so callers that add or remove items change this bean's contents.
     */
    public List<NoEvaluationMapBean> getNoEvaluationList() {
        return noEvaluationList;
    }

    /**
     * Stores the list reference as given, so later changes to that list by the caller show up
     * here.
     */
    public void setNoEvaluationList(List<NoEvaluationMapBean> noEvaluationList) {
        this.noEvaluationList = noEvaluationList;
    }

    public int getIsCurrentFlg() {
        return isCurrentFlg;
    }

    public void setIsCurrentFlg(int isCurrentFlg) {
        this.isCurrentFlg = isCurrentFlg;
    }

    /**
     * classNumber is read with text coercion, so a JSON number arrives here as its decimal string.
     */
    public String getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public List<MaterialListBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<MaterialListBean> materialList) {
        this.materialList = materialList;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    public List<FiveStarListBean> getFiveStarList() {
        return fiveStarList;
    }

    public void setFiveStarList(List<FiveStarListBean> fiveStarList) {
        this.fiveStarList = fiveStarList;
    }


    @Override
    public String toString() {
        // Builds a one-line dump with nested beans and lists inlined through their own toString.
        // The string starts with the label NewMainBean, so search logs for that text. The nested
        // classes define no toString, so they print as type name and hash.
        return "NewMainBean{" +
                "questionSituationMap=" + questionSituationMap +
                ", mailCount=" + mailCount +
                ", isCurrentFlg=" + isCurrentFlg +
                ", classNumber='" + classNumber + '\'' +
                ", moduleCode='" + moduleCode + '\'' +
                ", materialList=" + materialList +
                ", classList=" + classList +
                ", noEvaluationList=" + noEvaluationList +
                ", fiveStarList=" + fiveStarList +
                '}';
    }


    /**
     * Single nested object under questionSituationMap. Its mapper reads correctRate as a double
     * and the other numbers as ints.
     */
    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
    public static class QuestionSituationMapBean implements Serializable {
        private String currentClass;
        /**
         * Kept as a double at the full precision the parser reads; 0.0 when absent.
         */
        private double correctRate;
        private int errorQuestionCount;
        private int isExistDataFlg;
        private String classNumber;
        private int rank;

        public String getCurrentClass() {
            return currentClass;
        }

        public void setCurrentClass(String currentClass) {
            this.currentClass = currentClass;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public double getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(double correctRate) {
            this.correctRate = correctRate;
        }

        public String getClassNumber() {
            return classNumber;
        }

        public void setClassNumber(String classNumber) {
            this.classNumber = classNumber;
        }

        public int getIsExistDataFlg() {
            return isExistDataFlg;
        }

        public void setIsExistDataFlg(int isExistDataFlg) {
            this.isExistDataFlg = isExistDataFlg;
        }

        public int getErrorQuestionCount() {
            return errorQuestionCount;
        }

        public void setErrorQuestionCount(int errorQuestionCount) {
            this.errorQuestionCount = errorQuestionCount;
        }

    }

    /**
     * Entry type for materialList; strings stay null and ints stay 0 for any key the JSON omits.
     */
    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
    public static class MaterialListBean implements Serializable {
        /**
         * time is the raw string from the JSON, not a parsed date, so any format the source sends
         * is stored as is.
         */
        private String time;
        private String createUser;
        private String title;
        private String imagePath;
        private int materialId;
        private int readCount;
        private int pageNumber;
        private int createUserId;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public int getMaterialId() {
            return materialId;
        }

        public void setMaterialId(int materialId) {
            this.materialId = materialId;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }
    }

    /**
     * Entry type for classList, and the only nested type that itself holds a list.
     */
    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
    public static class ClassListBean implements Serializable {
        private String title;
        /**
         * number is stored as text: a JSON value 3 becomes "3" and is written back quoted.
         */
        private String number;
        private String period;
        private String schoolTime;
        private int classId;
        private int noticeCount;
        private int commentCount;
        private int hasNoCheckCount;
        private int hasNoCheck;
        private int isScheduleExistFlg;

        /**
         * Null when missing or not an array. Otherwise the mapper builds it as an ArrayList,
         * possibly with null entries.
         */
        private List<PictureListBean> pictureList;

        public int getIsScheduleExistFlg() {
            return isScheduleExistFlg;
        }

        public void setIsScheduleExistFlg(int isScheduleExistFlg) {
            this.isScheduleExistFlg = isScheduleExistFlg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getNoticeCount() {
            return noticeCount;
        }

        public void setNoticeCount(int noticeCount) {
            this.noticeCount = noticeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getSchoolTime() {
            return schoolTime;
        }

        public void setSchoolTime(String schoolTime) {
            this.schoolTime = schoolTime;
        }

        public int getHasNoCheckCount() {
            return hasNoCheckCount;
        }

        public void setHasNoCheckCount(int hasNoCheckCount) {
            this.hasNoCheckCount = hasNoCheckCount;
        }

        public int getHasNoCheck() {
            return hasNoCheck;
        }

        public void setHasNoCheck(int hasNoCheck) {
            this.hasNoCheck = hasNoCheck;
        }

        public List<PictureListBean> getPictureList() {
            return pictureList;
        }

        public void setPictureList(List<PictureListBean> pictureList) {
            this.pictureList = pictureList;
        }

        /**
         * Two-string entry type for pictureList; both fields stay null unless the JSON supplies
         * them.
         */
        @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
        public static class PictureListBean implements Serializable {
            private String picture;
            private String name;

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }


        }
    }

    /**
     * Entry type for noEvaluationList, with four int fields and ten string fields, each mapped by
     * the exact key matching its name.
     */
    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
    public static class NoEvaluationMapBean implements Serializable {
        private String startTime;
        private String supervisorType;
        private String endTime;
        private String moduleName;
        private String moduleCode;
        private String teacherName;
        /**
         * teacherId, classId, supervisorId and evaluationId are the only ints here. All other
         * fields are strings and stay null when absent.
         */
        private int teacherId;
        private String teacherType;
        private String supervisorName;
        private int classId;
        private int supervisorId;
        private String supervisorPicture;
        private String teacherPicture;
        private int evaluationId;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getSupervisorId() {
            return supervisorId;
        }

        public void setSupervisorId(int supervisorId) {
            this.supervisorId = supervisorId;
        }

        public int getEvaluationId() {
            return evaluationId;
        }

        public void setEvaluationId(int evaluationId) {
            this.evaluationId = evaluationId;
        }

        public String getTeacherType() {
            return teacherType;
        }

        public void setTeacherType(String teacherType) {
            this.teacherType = teacherType;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getSupervisorType() {
            return supervisorType;
        }

        public void setSupervisorType(String supervisorType) {
            this.supervisorType = supervisorType;
        }

        public String getSupervisorName() {
            return supervisorName;
        }

        public void setSupervisorName(String supervisorName) {
            this.supervisorName = supervisorName;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getModuleCode() {
            return moduleCode;
        }

        public void setModuleCode(String moduleCode) {
            this.moduleCode = moduleCode;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public String getSupervisorPicture() {
            return supervisorPicture;
        }

        public void setSupervisorPicture(String supervisorPicture) {
            this.supervisorPicture = supervisorPicture;
        }

        public String getTeacherPicture() {
            return teacherPicture;
        }

        public void setTeacherPicture(String teacherPicture) {
            this.teacherPicture = teacherPicture;
        }
    }

    /**
     * Entry type for fiveStarList, and the one bean holding a float.
     */
    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
    public static class FiveStarListBean implements Serializable {
        private String moduleCode;
        /**
         * float, so the double read from JSON is narrowed on parse and loses digits beyond about
         * seven significant figures.
         */
        private float rate;
        private int isExistFlg;
        private String moduleName;

        public String getModuleCode() {
            return moduleCode;
        }

        public void setModuleCode(String moduleCode) {
            this.moduleCode = moduleCode;
        }

        public float getRate() {
            return rate;
        }

        /**
         * Takes the value as given; no range check is made.
         */
        public void setRate(float rate) {
            this.rate = rate;
        }

        public int getIsExistFlg() {
            return isExistFlg;
        }

        public void setIsExistFlg(int isExistFlg) {
            this.isExistFlg = isExistFlg;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }
    }
}

/*
 * Holds one learning-path result as plain properties: numeric values as ints, codes and
 * identifiers as strings, and three lists of nested beans. The four classes carry no logic. The
 * mappers above fill them through the setters and read them through the getters, keyed by the
 * field names, and the top-level mapper passes each list element to the nested class's mapper. All
 * four implement Serializable, so a bean can go through Java serialization as long as the lists it
 * holds are serializable; the ArrayLists the mapper creates are.
 */
package com.melnono.score.learnpath.bean;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * Under this policy the private fields are still mapped because each has a public getter and
 * setter.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class LearnPathBean implements Serializable{

    /**
     * String fields stay null when their key is missing or null in the JSON, and null strings are
     * left out when written.
     */
    private String examRank;
    /**
     * Int fields default to 0, which is also what the mapper stores for a null or non-numeric
     * value, so a stored 0 cannot be told apart from an absent key.
     */
    private int classRank;
    private String currentClass;
    private String projectCode;
    private int subjectiveCount;
    private String moduleCode;
    private int isExistDataFlg;
    private int totalRank;
    private int collectCount;
    private String classNumber;
    private int isCurrentFlg;
    private int currentRank;
    private int correctRate;
    private String subjectCode;
    private int errorCount;
    private String paperId;
    /**
     * Each list is null when its key is missing or its value is not a JSON array. It may also hold
     * null entries for array elements that were not objects, so readers must check for both.
     */
    private List<ClassListBean> classList;
    private List<TypeListBean> typeList;
    private List<StarImgBean> starImg;

    public String getExamRank() {
        return examRank;
    }

    public void setExamRank(String examRank) {
        this.examRank = examRank;
    }

    /**
     * Returns the stored list itself, so changing it changes this bean and what serialize writes.
     */
    public List<ClassListBean> getClassList() {
        return classList;
    }

    /**
     * Stores the given list without copying, so later changes to the caller's list show through
     * this bean.
     */
    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    public int getClassRank() {
        return classRank;
    }

    public void setClassRank(int classRank) {
        this.classRank = classRank;
    }

    public String getCurrentClass() {
        return currentClass;
    }

    public void setCurrentClass(String currentClass) {
        this.currentClass = currentClass;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public int getSubjectiveCount() {
        return subjectiveCount;
    }

    public void setSubjectiveCount(int subjectiveCount) {
        this.subjectiveCount = subjectiveCount;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public int getIsExistDataFlg() {
        return isExistDataFlg;
    }

    public void setIsExistDataFlg(int isExistDataFlg) {
        this.isExistDataFlg = isExistDataFlg;
    }

    public int getTotalRank() {
        return totalRank;
    }

    public void setTotalRank(int totalRank) {
        this.totalRank = totalRank;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }

    public int getIsCurrentFlg() {
        return isCurrentFlg;
    }

    public void setIsCurrentFlg(int isCurrentFlg) {
        this.isCurrentFlg = isCurrentFlg;
    }

    public int getCurrentRank() {
        return currentRank;
    }

    public void setCurrentRank(int currentRank) {
        this.currentRank = currentRank;
    }

    public int getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    public List<StarImgBean> getStarImg() {
        return starImg;
    }

    public void setStarImg(List<StarImgBean> starImg) {
        this.starImg = starImg;
    }

    /**
     * One entry of classList: a name and a number as strings, plus two long times.
     */
    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
    public static class ClassListBean implements Serializable{

        private String className;
        private String classNumber;
        /**
         * Long fields default to 0 and stay 0 when the time key is missing or not numeric.
         */
        private long startTime;
        private long endTime;
        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }


        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }


        public String getClassNumber() {
            return classNumber;
        }

        public void setClassNumber(String classNumber) {
            this.classNumber = classNumber;
        }


    }


    /**
     * One entry of starImg. rate is a float, so values parsed from JSON are narrowed from double.
     */
    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
    public static class StarImgBean implements Serializable{

        private String moduleCode;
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

    /**
     * One entry of typeList, holding only four strings, any of which may be null after parsing.
     */
    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
    public static class TypeListBean implements Serializable{

        private String projectCode;
        private String projectName;
        private String subjectCode;
        private String subjectName;

        public String getProjectCode() {
            return projectCode;
        }

        public void setProjectCode(String projectCode) {
            this.projectCode = projectCode;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }
}

/*
 * Holds a serializable set of result data: summary values at the top plus three lists of nested
 * row types for classes, papers and star images. Every field is private with a plain setter and
 * getter that store and return the value as given, with no validation, copying or defaults beyond
 * Java's zero and null. The three row types are non-static inner classes, so each row object
 * belongs to an enclosing AllClassBean instance.
 */
package com.melnono.score.learnpath.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Each list field stays null until its setter is called, so readers should expect a null list as
 * well as an empty one.
 */
public class AllClassBean implements Serializable{

    /**
     * An int flag with no constants defined in this class; the meaning of its values is fixed by
     * whatever code fills the bean.
     */
    private int isExistDataFlg;
    private int rank;
    private String correctRate;
    /**
     * count and correctCount are strings here while the row classes keep their counts as ints, so
     * arithmetic on these needs parsing first, and parsing fails on a non-numeric string.
     */
    private String count;
    /**
     * errorCount is a double at this level, unlike the int errorCount in each row class.
     */
    private double errorCount;
    private String correctCount;
    private List<ClassListEntity> classList;
    private List<StarImgEntity> starImg;
    private List<PaperListEntity> paperList;

    /**
     * Stores the caller's list reference itself rather than a copy, so later changes to that list
     * also show through getclassList.
     */
    public void setclassList(List<ClassListEntity> classList) {
        this.classList = classList;
    }

    public void setPaperList(List<PaperListEntity> paperList) {
        this.paperList = paperList;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setIsExistDataFlg(int isExistDataFlg) {
        this.isExistDataFlg = isExistDataFlg;
    }

    public void setErrorCount(double errorCount) {
        this.errorCount = errorCount;
    }

    public void setStarImg(List<StarImgEntity> starImg) {
        this.starImg = starImg;
    }

    public void setCorrectCount(String correctCount) {
        this.correctCount = correctCount;
    }

    /**
     * Returns the stored reference, so changes made through the returned list change this bean's
     * contents.
     */
    public List<ClassListEntity> getclassList() {
        return classList;
    }

    public List<PaperListEntity> getPaperList() {
        return paperList;
    }

    public int getRank() {
        return rank;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public String getCount() {
        return count;
    }

    public int getIsExistDataFlg() {
        return isExistDataFlg;
    }

    public double getErrorCount() {
        return errorCount;
    }

    public List<StarImgEntity> getStarImg() {
        return starImg;
    }

    public String getCorrectCount() {
        return correctCount;
    }

    /**
     * Because this is an inner class, creating one outside AllClassBean needs an existing bean, as
     * in bean.new PaperListEntity(), and serializing a row also writes its enclosing bean.
     */
    public class PaperListEntity implements Serializable{

        private int rank;
        private String title;
        private String rate;
        private String paperId;
        /**
         * These int counts default to 0 when never set, so an unset count cannot be told apart
         * from a real zero.
         */
        private int count;
        private int errorCount;
        private int correctCount;

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }

        public void setCorrectCount(int correctCount) {
            this.correctCount = correctCount;
        }

        public int getRank() {
            return rank;
        }

        public String getTitle() {
            return title;
        }

        public String getRate() {
            return rate;
        }

        public String getPaperId() {
            return paperId;
        }

        public int getCount() {
            return count;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public int getCorrectCount() {
            return correctCount;
        }
    }

    /**
     * Also an inner class, with the same enclosing-instance rule as PaperListEntity when created
     * or serialized.
     */
    public class StarImgEntity implements Serializable{

        private String rate;
        /**
         * An int flag with no constants defined here; its values are fixed by whatever code fills
         * the row.
         */
        private int isExistFlg;
        private String moduleCode;
        private String moduleName;

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public void setIsExistFlg(int isExistFlg) {
            this.isExistFlg = isExistFlg;
        }

        public void setModuleCode(String moduleCode) {
            this.moduleCode = moduleCode;
        }

        public String getRate() {
            return rate;
        }

        public String getModuleName() {
            return moduleName;
        }

        public int getIsExistFlg() {
            return isExistFlg;
        }

        public String getModuleCode() {
            return moduleCode;
        }
    }

    /**
     * Has the same fields as PaperListEntity, except that classNumber takes the place of paperId.
     */
    public class ClassListEntity implements Serializable{

        private int rank;
        private String title;
        private String rate;
        private String classNumber;
        /**
         * As in PaperListEntity, these int counts default to 0 when never set.
         */
        private int count;
        private int errorCount;
        private int correctCount;

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setClassNumber(String classNumber) {
            this.classNumber = classNumber;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }

        public void setCorrectCount(int correctCount) {
            this.correctCount = correctCount;
        }

        public int getRank() {
            return rank;
        }

        public String getTitle() {
            return title;
        }

        public String getRate() {
            return rate;
        }

        public String getClassNumber() {
            return classNumber;
        }

        public int getCount() {
            return count;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public int getCorrectCount() {
            return correctCount;
        }
    }
}

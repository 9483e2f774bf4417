package com.melnono.score.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Carries a ranking result: a list of ranked entries plus a separate entry for the current user.
 * Both entry types hold the same fields (index, correctRate, headPicture, name, total,
 * correctTotal, rank and rate). Both are inner classes, so each instance is tied to an enclosing
 * RakBean. rank and rate can only be read here, since no setter in this file assigns them, and
 * each toString prints only part of an entry.
 */
public class RakBean implements Serializable {
    private List<RankListEntity> rankList;
    /**
     * The current user's own entry, kept apart from rankList; it stays null until set.
     */
    private MyRankEntity myRank;

    public void setRankList(List<RankListEntity> rankList) {
        this.rankList = rankList;
    }

    public void setMyRank(MyRankEntity myRank) {
        this.myRank = myRank;
    }

    public List<RankListEntity> getRankList() {
        return rankList;
    }

    public MyRankEntity getMyRank() {
        return myRank;
    }

    @Override
    public String toString() {
        // Labels the output DataEntity and relies on the list's and the entry's own toString for
        // the nested values.
        return "DataEntity{" +
                "rankList=" + rankList +
                ", myRank=" + myRank +
                '}';
    }

    public class MyRankEntity  implements  Serializable{
        private int index;
        private double correctRate;
        private String headPicture;
        private String name;
        /**
         * Answer counts are kept as strings, so a caller must parse them before doing arithmetic.
         */
        private String correctTotal;
        private String total;

        public String getRank() {
            return rank;
        }

        public double getRate() {
            return rate;
        }

        /**
         * These fields are declared after the getters that return them, which has no effect in
         * Java. rank is a String while index is an int, so the two are not interchangeable.
         */
        private  String  rank;
        private  double rate;

        public String getCorrectTotal() {
            return correctTotal;
        }

        public String getTotal() {
            return total;
        }

        public void setCorrectTotal(String correctTotal) {
            this.correctTotal = correctTotal;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setCorrectRate(double correctRate) {
            this.correctRate = correctRate;
        }

        public void setHeadPicture(String headPicture) {
            this.headPicture = headPicture;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public double getCorrectRate() {
            return correctRate;
        }

        public String getHeadPicture() {
            return headPicture;
        }

        public String getName() {
            return name;
        }

        /**
         * Omits correctTotal, total, rank and rate, so the output shows only index, correctRate,
         * headPicture and name.
         */
        @Override
        public String toString() {
            return "MyRankEntity{" +
                    "index=" + index +
                    ", correctRate=" + correctRate +
                    ", headPicture='" + headPicture + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Has the same shape as MyRankEntity, with one instance per row of rankList.
     */
    public class RankListEntity   implements Serializable{
        private int index;
        private double correctRate;
        private String headPicture;
        private String name;
        private  String total;
        private  String correctTotal;
        /**
         * As in MyRankEntity, rank and rate have getters but no setters in this class.
         */
        private  String  rank;
        private  double rate;

        public String getRank() {
            return rank;
        }

        public double getRate() {
            return rate;
        }

        public String getCorrectTotal() {
            return correctTotal;
        }

        public String getTotal() {
            return total;
        }

        public void setCorrectTotal(String correctTotal) {
            this.correctTotal = correctTotal;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setCorrectRate(double correctRate) {
            this.correctRate = correctRate;
        }

        public void setHeadPicture(String headPicture) {
            this.headPicture = headPicture;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public double getCorrectRate() {
            return correctRate;
        }

        public String getHeadPicture() {
            return headPicture;
        }

        public String getName() {
            return name;
        }

        /**
         * Like MyRankEntity's toString, this leaves out total, correctTotal, rank and rate.
         */
        @Override
        public String toString() {
            return "RankListEntity{" +
                    "index=" + index +
                    ", correctRate=" + correctRate +
                    ", headPicture='" + headPicture + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}

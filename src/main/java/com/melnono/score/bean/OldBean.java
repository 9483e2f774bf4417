/*
 * Holds a serializable score history in four nested levels: an overall summary, a list of modules,
 * each module's paper groups, and each group's individual papers. Every level carries its own rank
 * and correctRate, so results can be shown at summary, module, group or paper level. The nested
 * classes are inner rather than static, so each instance is bound to an instance of the class that
 * declares it. The innermost ListEntity is what HistoryPaperAdapter lists, using its paperName,
 * correctRate, rank and paperId.
 */
package com.melnono.score.bean;

import java.io.Serializable;
import java.util.List;

public class OldBean implements Serializable {
    private List<ModuleListEntity> moduleList;
    /**
     * Start and end dates are kept as raw strings; nothing here parses or checks them.
     */
    private String startDate;
    private String title;
    private int rank;
    private double correctRate;
    private String endDate;
    /**
     * number is a String, so leading zeros and non-digit characters are kept as given.
     */
    private String number;

    public void setModuleList(List<ModuleListEntity> moduleList) {
        this.moduleList = moduleList;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCorrectRate(double correctRate) {
        this.correctRate = correctRate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<ModuleListEntity> getModuleList() {
        return moduleList;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public int getRank() {
        return rank;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Creating one needs an existing OldBean, as in bean.new ModuleListEntity(). Java
     * serialization writes that enclosing OldBean along with it.
     */
    public  class ModuleListEntity  implements  Serializable{
        private List<PaperListEntity> paperList;
        private int rank;
        private double correctRate;
        private String moduleName;

        public void setPaperList(List<PaperListEntity> paperList) {
            this.paperList = paperList;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setCorrectRate(double correctRate) {
            this.correctRate = correctRate;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public List<PaperListEntity> getPaperList() {
            return paperList;
        }

        public int getRank() {
            return rank;
        }

        public double getCorrectRate() {
            return correctRate;
        }

        public String getModuleName() {
            return moduleName;
        }

        /**
         * Groups papers under a date string. list holds the papers and stays null until setList is
         * called.
         */
        public class PaperListEntity  implements  Serializable{
            private String date;
            private List<ListEntity> list;
            private int rank;
            private double correctRate;

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setCorrectRate(double correctRate) {
                this.correctRate = correctRate;
            }

            public void setList(List<ListEntity> list) {
                this.list = list;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getRank() {
                return rank;
            }

            public double getCorrectRate() {
                return correctRate;
            }

            public List<ListEntity> getList() {
                return list;
            }

            public String getDate() {
                return date;
            }

            /**
             * Represents one taken paper; paperId is the value handed to the detail screen when
             * its row is tapped.
             */
            public class ListEntity  implements  Serializable{
                private String createTime;
                private int rank;
                private String paperId;
                /**
                 * Kept as a fraction: HistoryPaperAdapter multiplies it by 100 before showing it,
                 * so 0.75 appears as 75%.
                 */
                private double correctRate;
                private String paperName;

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setRank(int rank) {
                    this.rank = rank;
                }

                public void setPaperId(String paperId) {
                    this.paperId = paperId;
                }

                public void setCorrectRate(double correctRate) {
                    this.correctRate = correctRate;
                }

                public void setPaperName(String paperName) {
                    this.paperName = paperName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getRank() {
                    return rank;
                }

                public String getPaperId() {
                    return paperId;
                }

                public double getCorrectRate() {
                    return correctRate;
                }

                public String getPaperName() {
                    return paperName;
                }
            }
        }
    }
}

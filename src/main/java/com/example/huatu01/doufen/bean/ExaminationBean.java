/*
 * Four-level tree of codes and names: a project holds subjects, each subject holds modules, and
 * each module holds points. Every level except the last keeps its children in a list named childs.
 */
package com.example.huatu01.doufen.bean;

import java.util.List;

public class ExaminationBean {

    public String projectCode;
    public String projectName;
    public List<ChildsBeanXX> childs;

    public static class ChildsBeanXX {
        public String subjectCode;
        public String subjectName;
        public List<ChildsBeanX> childs;

        public static class ChildsBeanX {
            public String moduleCode;
            public String moduleName;
            public List<ChildsBean> childs;

            public static class ChildsBean {
                public String pointCode;
                public String pointName;

            }
        }
    }
}

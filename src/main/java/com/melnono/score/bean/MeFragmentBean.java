/*
 * Nested data model for the evaluation list. Each NoScoreListBean is one lesson with module, time
 * and code. It holds a list of ListBean teachers, and each teacher holds TagsBean options. The
 * server fields have only getters. starCount, ediTextContent, ediTextIsVisible and the tag isCheck
 * also have setters, so the screen can keep the user's input on the same objects while the list is
 * shown.
 */
package com.melnono.score.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的页面数据: 课程评价用到的待评课程与标签
 */
public class MeFragmentBean implements Serializable {

    /**
     * One lesson awaiting evaluation. lessonCode identifies it, and list holds the teachers to
     * rate, which is null if the field is missing.
     */
    public static class NoScoreListBean implements Serializable {
        private String module;
        private String lessonTime;
        private String lessonCode;
        private List<ListBean> list;

        public String getModule() {
            return module;
        }

        public String getLessonTime() {
            return lessonTime;
        }

        public String getLessonCode() {
            return lessonCode;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Per-teacher entry. uid, name, picture and type come from the server, while the three
         * setter-backed fields hold input state.
         */
        public static class ListBean implements Serializable {
            private String uid;
            private String name;
            private String picture;
            private int type;
            private float starCount;
            private String ediTextContent;
            private boolean ediTextIsVisible;
            private List<TagsBean> tags;

            public String getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }

            public String getPicture() {
                return picture;
            }

            public int getType() {
                return type;
            }

            public float getStarCount() {
                return starCount;
            }

            /**
             * A float, so fractional star values such as 3.5 can be stored unchanged.
             */
            public void setStarCount(float starCount) {
                this.starCount = starCount;
            }

            public String getEdiTextContent() {
                return ediTextContent;
            }

            public void setEdiTextContent(String ediTextContent) {
                this.ediTextContent = ediTextContent;
            }

            public boolean isEdiTextIsVisible() {
                return ediTextIsVisible;
            }

            public void setEdiTextIsVisible(boolean ediTextIsVisible) {
                this.ediTextIsVisible = ediTextIsVisible;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            /**
             * A selectable tag. code and value can be rewritten, and isCheck records whether the
             * user picked it.
             */
            public static class TagsBean implements Serializable {
                private String code;
                private String value;
                private boolean isCheck;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public boolean isCheck() {
                    return isCheck;
                }

                /**
                 * This setter is named setIsCheck, while the getter is isCheck.
                 */
                public void setIsCheck(boolean isCheck) {
                    this.isCheck = isCheck;
                }
            }
        }
    }
}

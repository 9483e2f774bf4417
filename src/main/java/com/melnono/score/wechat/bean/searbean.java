/*
 * Serializable search result holding three lists: friends, classes with their students, and
 * contacts. Friends, classes and students each carry two flags, isCheck and isMyFriend, which
 * callers change through setters. Ids, names and avatars are only read. Contacts carry just an id,
 * nickname and avatar, with no flags.
 */
package com.melnono.score.wechat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 好友、班级和联系人的搜索结果
 */
public class searbean implements Serializable {
    /**
     * The getters return these lists as they are. Callers get null for a list that was never
     * filled, and any change to a returned list changes this object.
     */
    private List<FriendListEntity> friendList;
    private List<ClassListEntity> classList;
    private List<contactList> contactList;

    public List<FriendListEntity> getFriendList() {
        return friendList;
    }

    public List<ClassListEntity> getClassList() {
        return classList;
    }

    public List<contactList> getContactList() {
        return contactList;
    }

    /**
     * One friend hit, identified by an int friendId.
     */
    public static class FriendListEntity implements Serializable {
        private int friendId;
        private String nickname;
        private String avatar;
        /**
         * Selection state, separate from isMyFriend; both start false until a setter changes them.
         */
        private boolean isCheck;
        private boolean isMyFriend;

        public int getFriendId() {
            return friendId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public boolean isMyFriend() {
            return isMyFriend;
        }

        public void setIsMyFriend(boolean isMyFriend) {
            this.isMyFriend = isMyFriend;
        }
    }

    /**
     * A class hit with a title, the same two flags as a friend, and the students in the class. A
     * class's flags are stored apart from its students' flags, so setting one leaves the others
     * unchanged.
     */
    public static class ClassListEntity implements Serializable {
        private String classTitle;
        private boolean isCheck;
        private boolean isMyFriend;
        private List<StudentListEntity> studentList;

        public String getClassTitle() {
            return classTitle;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public boolean isMyFriend() {
            return isMyFriend;
        }

        public void setIsMyFriend(boolean isMyFriend) {
            this.isMyFriend = isMyFriend;
        }

        public List<StudentListEntity> getStudentList() {
            return studentList;
        }

        /**
         * One student in a class, with its own int id and its own pair of flags.
         */
        public static class StudentListEntity implements Serializable {
            private int studentId;
            private String nickname;
            private String avatar;
            private boolean isCheck;
            private boolean isMyFriend;

            public int getStudentId() {
                return studentId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setIsCheck(boolean isCheck) {
                this.isCheck = isCheck;
            }

            public boolean isMyFriend() {
                return isMyFriend;
            }

            public void setIsMyFriend(boolean isMyFriend) {
                this.isMyFriend = isMyFriend;
            }
        }
    }

    /**
     * A contact hit; unlike friends and students, it has no selection or friendship flags.
     */
    public static class contactList implements Serializable {
        private int contactId;
        private String nickname;
        private String avatar;

        public int getContactId() {
            return contactId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}

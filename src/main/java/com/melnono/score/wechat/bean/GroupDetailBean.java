/*
 * Serializable holder for a group's detail: its name, head picture and member list. Each
 * MemberListBean carries an id, name and picture, plus an isCheck flag that callers can change.
 */
package com.melnono.score.wechat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群详情
 */
public class GroupDetailBean implements Serializable {
    private String groupName;
    private String headPicture;
    private List<MemberListBean> memberList;

    public String getGroupName() {
        return groupName;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public List<MemberListBean> getMemberList() {
        return memberList;
    }

    public static class MemberListBean implements Serializable {
        private String memberId;
        private String memberName;
        private String picture;
        /**
         * Selection state, the only field in this file that callers can change through a setter.
         */
        private boolean isCheck;

        public String getMemberId() {
            return memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getPicture() {
            return picture;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }
}

/*
 * Holds one notice's full details together with the list of messages left under it, each reached
 * through a getter only, with no setters in this class. Both the outer class and the nested entry
 * class implement Serializable, so a whole instance, list entries included, can go through Java
 * serialization.
 */
package com.melnono.score.courses.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公告详情及其留言
 */
public class MsgBean implements Serializable {
    private int messageId;
    private String title;
    private String type;
    private String content;
    private String pushTime;
    private int checked;
    private int checkedCount;
    private List<LeaveMessageListEntity> leaveMessageList;

    public int getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getPushTime() {
        return pushTime;
    }

    public int getChecked() {
        return checked;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public List<LeaveMessageListEntity> getLeaveMessageList() {
        return leaveMessageList;
    }

    /**
     * One entry of leaveMessageList; it must stay Serializable, or serializing a MsgBean whose
     * list holds entries would fail.
     */
    public static class LeaveMessageListEntity implements Serializable {
        private String name;
        private String content;
        private String createTime;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}

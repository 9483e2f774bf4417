package com.melnono.score.wechat.bean;

import java.io.Serializable;

/**
 * 群列表的一项
 */
public class GroupListBean implements Serializable {
    private String groupId;
    private String groupName;
    private String headPicture;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHeadPicture() {
        return headPicture;
    }
}

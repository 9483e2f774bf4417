/*
 * Serializable, read-only holder for one group list entry: group id, name, head picture and owner
 * id, each exposed by a getter and none by a setter.
 */
package com.melnono.score.wechat.bean;

import java.io.Serializable;

/**
 * 群列表的一项
 */
public class GroupListBean implements Serializable {
    private String groupId;
    private String groupName;
    private String headPicture;
    private String ownerId;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    /** 群主 id（会话页打开群详情时用） */
    public String getOwnerId() {
        return ownerId;
    }
}

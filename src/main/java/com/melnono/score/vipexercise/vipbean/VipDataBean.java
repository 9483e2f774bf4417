/*
 * Models the VIP material list: data holds entries with a numeric materialId, a title and an
 * isLike integer, readable through getters only.
 */
package com.melnono.score.vipexercise.vipbean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的资料(VIP 资料)列表
 */
public class VipDataBean implements Serializable {
    private List<DataEntity> data;

    /**
     * Null unless something sets the field; there is no default empty list.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private int materialId;
        private String title;
        private int isLike;

        public int getMaterialId() {
            return materialId;
        }

        public String getTitle() {
            return title;
        }

        public int getIsLike() {
            return isLike;
        }
    }
}

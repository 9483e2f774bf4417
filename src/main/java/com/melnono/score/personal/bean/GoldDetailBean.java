/*
 * Holds one gold record: a title, an integer amount that GoldDetailAdapter shows with a plus sign
 * when positive, and a creation time string.
 */
package com.melnono.score.personal.bean;

import java.io.Serializable;

/**
 * 金币明细
 */
public class GoldDetailBean implements Serializable {
    private String title;
    private int gold;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public int getGold() {
        return gold;
    }

    public String getCreateTime() {
        return createTime;
    }
}

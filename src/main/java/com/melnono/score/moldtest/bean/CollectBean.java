/*
 * Serializable holder for one favourited entry in the mock exam list, with four String fields that
 * each have a plain setter and getter. It does no validation, so any field never set reads back as
 * null.
 */
package com.melnono.score.moldtest.bean;

import java.io.Serializable;

public class CollectBean implements Serializable {
    /**
     * 模考列表收藏的Bean类
     * */
    private String id;
    private String paperName;
    private String paperId;
    /**
     * count is stored as text like the other fields, so any numeric use needs parsing by the
     * caller first.
     */
    private String count;

    public void setId(String id) {
        this.id = id;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getId() {

        return id;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getCount() {
        return count;
    }
}

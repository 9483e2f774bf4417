/*
 * Holds the answer listing a paper's page images: a code, a message and one DataBean per page with
 * its page number and picture URL. Nothing here sorts the list by pageNo.
 */
package com.telvotor.pen.entity;

import java.util.List;

/**
 * 试卷各页的图片
 */
public class PaperPic {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int pageNo;
        private String picUrl;

        public int getPageNo() {
            return pageNo;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}

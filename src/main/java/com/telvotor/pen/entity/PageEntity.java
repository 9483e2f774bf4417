/*
 * Wraps a Page holding a page number and a page size as a paging request body; both stay 0 until
 * set.
 */
package com.telvotor.pen.entity;

/**
 * 分页请求
 */
public class PageEntity {
    private Page page;

    public void setPage(Page page) {
        this.page = page;
    }

    public static class Page {
        private int num;
        private int size;

        public void setNum(int num) {
            this.num = num;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}

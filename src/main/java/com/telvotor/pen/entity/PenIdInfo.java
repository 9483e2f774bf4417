/*
 * Holds the section, owner, book and page numbers that identify a dot-paper page; all are ints and
 * read 0 until set.
 */
package com.telvotor.pen.entity;

/**
 * 点阵纸的编号
 */
public class PenIdInfo {
    private int sectionId;
    private int ownerId;
    private int bookId;
    private int pageId;

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
}

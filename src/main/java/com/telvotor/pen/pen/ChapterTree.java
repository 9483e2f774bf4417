/*
 * Holds fixed page sizes in pixels for the two dot-paper formats; DrawView doubles the A4 size for
 * its bitmap.
 */
package com.telvotor.pen.pen;

/**
 * 点阵纸的底图尺寸（像素）：随身纸 182×256 mm，A4 纸 210×297 mm，每毫米 3 像素
 */
public class ChapterTree {
    public static final int pocketPageWidth = 546;
    public static final int pocketPageHeight = 768;
    public static final int a4PageWidth = 630;
    public static final int a4PageHeight = 891;
}

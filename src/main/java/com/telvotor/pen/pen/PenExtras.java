/*
 * Holds string constants shared between pen-module screens: keys for Intent and Bundle extras, two
 * action names, and enumerated codes for vote types, do-operation types, exercise status and exam
 * type. Each code is a full string such as VOTE_TYPE#0, not a bare number.
 */
package com.telvotor.pen.pen;

/**
 * 点阵笔模块 Intent/Bundle Extra 键名及其他字符串常量定义。
 */
public class PenExtras {

    /** 图片 URL 列表。 */
    public static final String EXTRA_IMAGE_URL_LIST = "ImageUrlList";

    /** 复习图片 URL 列表。 */
    public static final String EXTRA_REVIEW_IMAGE_URL_LIST = "ReviewImageUrlList";

    /** 页码列表。 */
    public static final String EXTRA_PAGE_NO_LIST = "PAGENOlList";

    /** 位置。 */
    public static final String EXTRA_POSITION = "position";

    /** 画笔颜色。 */
    public static final String EXTRA_COLOR = "color";

    /** 画笔尺寸。 */
    public static final String EXTRA_SIZE = "size";

    /** 颜色字符串表示。 */
    public static final String EXTRA_COLOR_STR = "colorStr";

    /** 标题。 */
    public static final String EXTRA_TITLE = "title";

    /** 考试实体。 */
    public static final String EXTRA_EXAM_BEAN = "examBean";

    /** 类型。 */
    public static final String EXTRA_TYPE = "type";

    /** 练习做题 ID。 */
    public static final String EXTRA_EXERCISE_DO_ID = "exerciseDoId";

    /** Action：Token。 */
    public static final String ACTION_TOKEN = "android.pen.action.TOKEN";

    /** Action：进度。 */
    public static final String ACTION_PROGRESS = "android.pen.action.PROGRESS";

    /** 投票类型 */
    public static final String VOTE_TYPE_0 = "VOTE_TYPE#0";
    
    /**
     * Members of each code group share one prefix and differ only in the index after #, so the
     * three vote codes run from VOTE_TYPE#0 to VOTE_TYPE#2.
     */
    public static final String VOTE_TYPE_1 = "VOTE_TYPE#1";
    
    public static final String VOTE_TYPE_2 = "VOTE_TYPE#2";

    /** 做题操作类型 */
    public static final String OPERATE_DO_TYPE_0 = "OPERATE_DO_TYPE#0";
    
    /**
     * The do-operation group has four codes, indexed 0 to 3, the largest group in this class.
     */
    public static final String OPERATE_DO_TYPE_1 = "OPERATE_DO_TYPE#1";
    
    public static final String OPERATE_DO_TYPE_2 = "OPERATE_DO_TYPE#2";
    
    public static final String OPERATE_DO_TYPE_3 = "OPERATE_DO_TYPE#3";

    /** 练习状态 */
    public static final String EXERCISE_STATUS_0 = "EXERCISE_STATUS#0";
    
    /**
     * Exercise status has only two codes, #0 and #1.
     */
    public static final String EXERCISE_STATUS_1 = "EXERCISE_STATUS#1";
    
    /** 考试类型 */
    public static final String EXAM_TYPE_0 = "EXAM_TYPE#0";

    /**
     * Exam type codes run from #0 to #2, like the vote codes.
     */
    public static final String EXAM_TYPE_1 = "EXAM_TYPE#1";

    public static final String EXAM_TYPE_2 = "EXAM_TYPE#2";
}

/*
 * Collects the server addresses and endpoint paths used by the network layer as string constants.
 * The paths are relative, with no leading slash, so Retrofit appends each one to the path of the
 * base URL it is used with instead of replacing that path. One constant is a status value rather
 * than a path.
 */
package com.example.huatu01.doufen.common.net;

public class Urls {
    public static final String BASE_URL = "http://app.example/api/v1/";//外网地址
    /**
     * A different path from RANK further down, so the two constants reach separate endpoints.
     */
    public static final String RANKING= "user/rank_list";
    public static final String RECOMMEND = "production/index";
    public static final String SHARE="share";

    /**
     * Not the same path as ATTENTIOM_LIST (user/followlist); pick the constant by the exact path
     * the caller needs.
     */
    public static final String ATTENTION_LIST="user/follow_list";//关注的人列表
    public static final String LOGIN="user/login";//登录
    public static final String MORE_DATA="playlist";//推荐视频列表更多数据
    public static final String NOTICE_CONTACT="notice/contact";//聊天人列表
    public static final String GET_RONGYUN_TOKEN="notice/get_token";//获取融云token
    public static final String GET_USER_INFO="notice/get_user_info";//获取用户信息
    /**
     * The paths differ here and on the next line even though both carry the same note.
     */
    public static final String SAME_SUBJECT = "production/theme";//同科目视频页（含附近）
    public static final String AROUND = "production/around";//同科目视频页（含附近）
    public static final String SET_UPLOAD = "production/upload";
    public static final String DELETE_VIDEO = "production/delete";

    //视频详情页
    public static final String GET_VIDEO_MESSAGE = "production/display_info";
    public static final String PRAISE = "production/praise";
    public static final String CANCEL_PRAISE = "production/cancle_praise";
    public static final String COMMENT = "production/comment";
    public static final String COMMENT_LIST = "production/comment_list";//获取评论列表
    public static final String COMMENT_REPLY = "production/reply_list";//获取回复列表
    public static final String PRAISE_LIST="notice/praise_list";//获取点赞消息
    public static final String GET_MESSAGE_COUNT = "notice/notice_count";//获取消息数量
    //考试 等级分类
    public static final String EXAMINATIONCLASSIFICATION="auth/scoreSystem/getHierarchy";
    public static final String SET_DRAFTUPLOAD="production/draft_upload";
    /**标签详情页接口*/

    public static final String GETACTIVITIES="activity/detail";
    /**活动详情页接口*/
    public static final String ACTIVITY_MESSAGE="activity/detail";

    /**关注*/
    public static final String ATTENTION="user/follow";

    /**取消关注*/
    public static final String CANCEL_ATTENTION="user/cancle_follow";

    /**粉丝列表*/
    public static final String FANS_LIST="notice/fans";

    /**草稿列表*/
    public static final String DRAFTS="user/drafts";

    /**草稿删除*/
    public static final String DRAFT_DELETE="production/draft_delete";

    /**搜索首页*/
    public static final String SEARCH_INDEX="search/index";

    /**搜索视频*/
    public static final String SEARCH_VIDEO="search/keyword_video";

    /**搜索用户*/
    public static final String SEARCH_USER="search/keyword_user";

    /**获取消息列表*/
    public static final String COMMENTS_LIST="notice/comment_list";

    /**清除消息*/
    public static final String CLEAD_MESSAGE="notice/notice_clear";

    /**聊天用户列表*/
    public static final String FRIEND_LIST="notice/friends";

    /**聊天用户查询*/
    public static final String FRIEND_SEARCH_LIST="notice/friends_search";

    /**排行*/
    public static final String RANK="rank";

    /**公开视频*/
    public static final String SET_PUBLIC="production/open";

    /**私有视频*/
    public static final String SET_PRIVATE="production/own";

    /**是否好友*/
    public static final String IS_FANS="user/is_friend";

    /**
     * A status value compared against responses rather than a path; as a String it must be
     * compared with equals, not ==.
     */
    public static final String HTTP_SUCCESS = "0";

    /**
     * A second base address with its own host and port; its trailing slash lets relative paths
     * append after web/.
     */
    public static final String BASE_DEFENURL="http://203.0.113.10:8080/web/";

     /**我的*/
    public static final String HOMEPAGE="user/homepage";
    /**他人信息*/
    public static final String OTHER_HOMEPAGE="user/other_homepage";
    /**用户作品*/
    public static final String SET_PRODUCTIONS="user/productions";
    /**他人作品*/
    public static final String OTHER_PRODUCTIONS="user/other_productions";
    /**用户点赞列表*/
    public static final String SET_LIKES="user/likes";
    /**他的点赞列表*/
    public static final String OTHER_LIKES="user/other_likes";
    /**用户关注列表*/
    public static final String ATTENTIOM_LIST="user/followlist";

    /**新版首页*/
    public static final String NEW_MAIN = "index";

    /**考试分类*/
    public static final String EXAM_CATEGORY = "exam_category";
    /**我关注的人的视频列表*/
    public static final String USER_FOLLOW_PRODS = "user/follow_prods";
    /**举报视频*/
    public static final String VIDEO_REPORT = "production/report";
    /**举报视频类型*/
    public static final String VIDEO_REPORT_CATEGORY = "production/report_category";
}

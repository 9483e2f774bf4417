/*
 * Collects the server endpoints the pen module talks to. Every HTTP endpoint is BASE_URL plus a
 * fixed path, and the class also holds a WebSocket address, two user topic paths and a cloud pen
 * data path. The only logic is toFullUrl, which turns a server-supplied relative path into an
 * absolute address on the same BASE_URL, so changing BASE_URL moves every derived endpoint at
 * once.
 */
package com.telvotor.pen.pen;

import com.telvotor.pen.util.HttpUtils;

/**
 * 智能笔业务 API 地址定义。
 */
public class ApiUrls {

    /** API 服务域名 */
    public static final String HOST = "service.example";

    /** API 基础地址（不含末尾斜杠） */
    public static final String BASE_URL = "https://service.example";

    /** WebSocket 服务地址 */
    public static final String WEBSOCKET_URL = "wss://service.example/api/cloudpen/websocket";

    /** 离线数据接口 */
    public static final String OFFLINE_DATA_URL = BASE_URL + "/api/pendata/offline";

    /** 登录接口 */
    public static final String LOGIN_URL = BASE_URL + "/api/applogin/";

    /** 绑定信息接口 */
    public static final String BIND_INFO_URL = BASE_URL + "/api/pen/bindinfo";

    /** 考试列表接口 */
    public static final String EXAM_LIST_URL = BASE_URL + "/api/exam/list";

    /** 课堂活动接口 */
    public static final String CLASS_ACTIVITY_URL = BASE_URL + "/api/pendata/class/activity";

    /** 考试图片列表接口 */
    public static final String EXAM_PIC_LIST_URL = BASE_URL + "/api/exam/picList";

    /** 课堂活动练习接口 */
    public static final String CLASS_ACTIVITY_EXERCISE_URL = BASE_URL + "/api/pendata/class/activity_exercise";

    /** 练习做题接口 */
    public static final String EXERCISE_DO_URL = BASE_URL + "/api/exercise/exerciseDo";

    /** 练习确认接口 */
    public static final String EXERCISE_CONFIRM_URL = BASE_URL + "/api/exercise/confirm";

    /** 练习状态接口 */
    public static final String EXERCISE_STATUS_URL = BASE_URL + "/api/exercise/status";

    /** 练习页面信息接口 */
    public static final String EXERCISE_PAGE_INFO_URL = BASE_URL + "/api/exercise/pageinfo";

    /** 练习书写数据接口 */
    public static final String EXERCISE_PEN_DATA_URL = BASE_URL + "/api/exercise/pendata";

    /** 获取考试学生列表 */
    public static final String EXERCISE_STUDENT_LIST_URL = BASE_URL + "/api/exerciseStudent/list";

    /** 获取考试做题列表 */
    public static final String EXERCISE_STUDENT_DO_LIST_URL = BASE_URL + "/api/exerciseStudent/dolist";

    /** 点阵纸信息接口 */
    public static final String DOT_PAPER_INFO_URL = BASE_URL + "/api/dotpaper/info";

    /** 讲义列表接口 */
    public static final String HANDOUTS_LIST_URL = BASE_URL + "/api/handouts/list";

    /** 获取笔书写数据接口 */
    public static final String PEN_DATA_QUERY_URL = BASE_URL + "/api/pendata/query";

    /**
     * 讲义基础地址。
     */
    public static final String HANDOUTS_BASE_URL = BASE_URL + "/api/handouts/";

    /**
     * 书写数据发送结果订阅地址
     */
    public static final String TOPIC_SEND_RESULT = "/user/topic/pendata.sendresult";

    /**
     * 课堂活动订阅地址
     */
    public static final String TOPIC_CLASS_ACTIVITY = "/user/topic/class.activity";

    /** 云笔书写数据路径。 */
    public static final String CLOUD_PEN_DATA_PATH = "/cloudpen/pendata";

    /**
     * 将服务端返回的「相对路径」转为完整 URL；已以 http 开头的路径原样返回。
     *
     * @param url 可能是相对路径（如 /api/xxx）或已是完整 URL
     * @return 完整 URL；入参为 null 时返回 null
     */
    public static String toFullUrl(String url) {
        // A null input is passed straight back rather than turned into a URL string, so callers
        // must still check the result for null.
        if (url == null) {
            return null;
        }
        // The prefix test matches both http and https, so absolute links from the server are
        // returned untouched.
        if (url.startsWith("http")) {
            return url;
        }
        return HttpUtils.address(BASE_URL + url);
    }
}

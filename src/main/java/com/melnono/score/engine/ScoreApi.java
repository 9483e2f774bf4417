/*
 * Wraps the score server's HTTP endpoints as static methods. Each method takes request values and
 * an ApiCallback, fills a parameter set, sends it, and turns the JSON reply into beans or plain
 * strings. Endpoint strings are built once from baseUrl when the class loads. Most calls go
 * through the AsyncHttpClient from HttpClientHolder with ScoreRequesParams; the login-stage calls
 * use plain RequestParams, and file uploads use the com.lidroid.xutils types with timestamp, token
 * and sign values taken from preferences. The envelope is read with org.json and the payload with
 * LoganSquare or Gson, and which reply codes reach the caller as server text differs from method
 * to method.
 */
package com.melnono.score.engine;

import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.TextUtils;
import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melnono.score.bean.EvaluationBean;
import com.melnono.score.bean.MarkBean;
import com.melnono.score.bean.MainBean;
import com.melnono.score.bean.OldBean;
import com.melnono.score.bean.PersonalInfoBean;
import com.melnono.score.bean.RakBean;
import com.melnono.score.bean.ReviewDetailBean;
import com.melnono.score.bean.StartExerciseBean;
import com.melnono.score.courses.bean.AddMsgBean;
import com.melnono.score.courses.bean.ClassListBean;
import com.melnono.score.courses.bean.ClassScheduleBean;
import com.melnono.score.courses.bean.MsgBean;
import com.melnono.score.courses.bean.NoticeBean;
import com.melnono.score.courses.bean.ScheduleBean;
import com.melnono.score.courses.bean.TeaMsgBean;
import com.melnono.score.learnpath.bean.AllClassBean;
import com.melnono.score.learnpath.bean.CollectRecordBean;
import com.melnono.score.learnpath.bean.ErrorRecordBean;
import com.melnono.score.learnpath.bean.LearnPathBean;
import com.melnono.score.learnpath.bean.TestDetailBean;
import com.melnono.score.login.bean.BranchBean;
import com.melnono.score.login.bean.ProjectBean;
import com.melnono.score.login.bean.SubjectBean;
import com.melnono.score.mailbox.bean.MailBoxBean;
import com.melnono.score.mailbox.bean.ReciBean;
import com.melnono.score.moldtest.bean.CollectBean;
import com.melnono.score.moldtest.bean.MoldDetailBean;
import com.melnono.score.moldtest.bean.MoldDetailExerciseBean;
import com.melnono.score.moldtest.bean.MoldListBean;
import com.melnono.score.personal.bean.ChTeanBean;
import com.melnono.score.personal.bean.DeedDetailiBean;
import com.melnono.score.personal.bean.FeedListBean;
import com.melnono.score.personal.bean.GoldDetailBean;
import com.melnono.score.personal.bean.GoldLibBean;
import com.melnono.score.personal.bean.HisotBean;
import com.melnono.score.personal.bean.LectueBean;
import com.melnono.score.personal.bean.SetupBean;
import com.melnono.score.personal.bean.SignBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.DesCipher;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.SignUtils;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.wechat.bean.GroupDetailBean;
import com.melnono.score.wechat.bean.GroupListBean;
import com.melnono.score.wechat.bean.searbean;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.DataAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Score API endpoints and their request methods.
 *
 * Every request here reports through ApiCallback: onStart first (when a callback is given), then
 * at most one of onSuccess or onFailure. Failure values are either ERROR_CODE, CODE_NOT_LOGIN or,
 * for some endpoints, the server's own "message" text, so callers must accept all three kinds in
 * the same String.
 *
 * Every request method here follows one pattern: it calls onStart first, reports CODE_NOT_LOGIN
 * when no network is available, and otherwise sends the request. On the reply, a "code" of "1" is
 * treated as success and a thrown exception becomes ERROR_CODE. The callback may be null
 * throughout, so each call on it is guarded.
 */
public class ScoreApi {
    /**
     * Passed to onFailure when AppUtils reports no network, before any request is built. Callers
     * that show a login prompt on this value will also show it when the device is offline.
     *
     * This value is also what every method reports when AppUtils.isNetworkAvailable() is false.
     * Callers that test for "11" see that case as well as any login state.
     *
     * Sent to onFailure whenever the device has no network, so callers see "11" for both no
     * network and this not-logged-in code.
     */
    public static final String CODE_NOT_LOGIN = "11";
    /**
     * Passed to onFailure whenever the HTTP call fails or the reply cannot be parsed as the
     * expected JSON, including a missing "code", "message" or "data" key.
     *
     * Sent to onFailure when the reply cannot be parsed, when a field is absent, or when the
     * transport layer reports a failure. Callers can therefore tell it apart from a server message
     * passed through as text.
     *
     * Passed to onFailure for transport errors, unparsable bodies and unexpected "code" values. No
     * server message is carried with it.
     */
    public static final String ERROR_CODE = "-11";
    public static final String unauthorizedCode ="401";
    public static final String CLIENT_TYPE_ID = "2";
    /**
     * Tag given to LogUtils2.logError by the failure handlers that log through it. Renaming it
     * changes only the tag on those log entries, not any request or callback value.
     */
    private static String logTag = "SendRequest";
    /**
     * Key given to DesCipher.encryptToHex for the account in login and for each password value
     * sent by login, resetPassword, completeInformation and updatePassword. Changing it changes
     * every one of those encrypted values at once.
     */
    private static String ENCRYPT_KEY = "YOUR_ENCRYPTION_KEY_HERE";
    public static String clientType = "APK";
    /**
     * Read only by fetchAppVersions, which sends "android-pad" as the system value when this is
     * true and "android" otherwise.
     */
    public static boolean debugEnabled = false;
    /**
     * Taken from the "score.server" system property with "/web/" appended when that property is
     * set, otherwise from the built-in address. The endpoint fields below concatenate it during
     * static initialisation, so assigning a new baseUrl afterwards changes none of them; only code
     * that reads baseUrl again would see the new value.
     */
    public static String baseUrl = System.getProperty("score.server") != null ? System.getProperty("score.server") + "/web/" : "http://api.score-app.example/web/";// 在线地址

    /**
     * Endpoint for login. Like the other paths outside "auth/" in this group, its request is built
     * with plain RequestParams. The "auth/" paths go out through ScoreRequesParams or, for the
     * xUtils uploads, carry explicit timestamp, token and sign values.
     */
    public static String loginUrl = baseUrl + "scoreUser/verifyLoginEncrypt";//登录
    //验证码短信
    public static String sendCaptchaUrl = baseUrl + "scoreUser/sendCaptcha";//发送验证码
    //输入验证码
    public static String inputCaptchaUrl = baseUrl + "scoreUser/inputCaptcha";//验证验证码
    //忘记密码接口
    //设置用户密码(重新设置密码/密码找回)
    public static String resetPasswordUrl = baseUrl + "scoreUser/resetPasswordEncrypt";//更改密码
    /**
     * Endpoint for completeInformation, which posts account, nickname and an encrypted password
     * and expects the user record back in "data".
     */
    public static String completeInformationUrl = baseUrl + "scoreUser/completeInformation";//完善信息


    /**
     * Endpoint for getClassSchedule. Its reply nests an object under data.schedules whose keys
     * become the dates of the resulting beans, rather than a plain list.
     */
    public static String classScheduleUrl = baseUrl + "auth/scoreClass/getClassScheduleList"; //我的课程安排


    //获取首页信息
    public static String URL_USER_INDEX = baseUrl + "auth/scoreUser/index"; //我的页面，学员的信息
    //评价
    //添加评课
    public static String addLessonAssessUrl = baseUrl + "auth/scoreLessonAssess/add";

    /**
     * Read by getPersonalInfo with a GET. The matching update endpoint on the next line is reached
     * only through updateMyInformation's multipart POST.
     */
    private static String getMyInformationUrl = baseUrl + "auth/scoreUser/getMyInformation";
    private static String updateMyInformationUrl = baseUrl + "auth/scoreUser/updateMyInformation";
    private static String getMyNoticeAllUrl = baseUrl + "auth/scoreClass/getMyNoticeAll";
    private static String getMyClassListUrl = baseUrl + "auth/scoreClass/getMyClassList";
    /**
     * Feedback upload endpoint used by uploadAdvice, which sends up to three images beside the
     * text fields.
     */
    private static String addScoreAdviceUrl = baseUrl + "auth/scoreAdvice/addScoreAdvice";  //  学员反馈意见
    private static String getScoreAdviceListUrl = baseUrl + "auth/scoreAdvice/getScoreAdviceList";  // 反馈

    private static String getScoreAdviceUrl = baseUrl + "auth/scoreAdvice/getScoreAdvice";
    private static String getTeacherListForMessageUrl = baseUrl + "auth/scoreClass/getTeacherListForMessage";  // 教师列表

    private static String addScoreEmailUrl = baseUrl + "auth/scoreEmail/addScoreEmail";
    private static String addStudentMessageUrl = baseUrl + "auth/scoreClass/addStudentMessage";
    private static String leaveMessageUrl = baseUrl + "auth/scoreClass/leaveMessage";
    /**
     * Used by sendMarkingComments, whose failure text is the server message with a fixed note
     * appended.
     */
    private static String commentsMarkingUrl = baseUrl + "auth/scoreMarking/commentsMarking";
    private static String getNoticeInfoUrl = baseUrl + "auth/scoreClass/getNoticeInfo";
    private static String noticeCheckedUrl = baseUrl + "auth/scoreClass/noticeChecked";
    private static String getScoreEmailListUrl = baseUrl + "auth/scoreEmail/getScoreEmailList";
    private static String deleteScoreEmailUrl = baseUrl + "auth/scoreEmail/deleteScoreEmail";
    /**
     * getScoreEmailByType chooses between this endpoint and getScoreSendUrl on the next line by
     * its type argument.
     */
    private static String getScoreReceiveUrl = baseUrl + "auth/scoreEmail/getScoreReceive";
    private static String getScoreSendUrl = baseUrl + "auth/scoreEmail/getScoreSend";
    private static String getMaterialInfoUrl = baseUrl + "auth/scoreClass/getMaterialInfo";
    //错题列表
    public static String myErrorRecordsUrl = baseUrl + "auth/scoreQuestions/getMyErrorRecords";
    /**
     * Shares its request shape with myErrorRecordsUrl: getMySubjectRecords sends the same six
     * values and parses the same ErrorRecordBean.
     */
    public static String mySubjectRecordsUrl = baseUrl + "auth/scoreQuestions/getMySubjectRecords";
    //收藏列表
    public static String myCollectRecordsUrl = baseUrl + "auth/scoreQuestions/getMyCollectRecords";
    /**
     * These three rank endpoints are chosen by getRankList's type argument, 1, 2 and 3 in the
     * order declared here.
     */
    private static String findLatelyExamRankListUrl = baseUrl + "auth/scoreQuestions/findLatelyExamRankList";
    private static String findLatelyClassRankListUrl = baseUrl + "auth/scoreQuestions/findLatelyClassRankList";
    private static String classRankListUrl = baseUrl + "auth/scoreQuestions/getClassRankList";
    private static String goldListUrl = baseUrl + "auth/scoreGold/getGoldList";
    private static String historyUrl = baseUrl + "auth/scoreQuestions/getMyHistory";
    /**
     * The module and paper record endpoints return their lists in different places: directly in
     * "data" for modules, and under data.result for papers, whose "data" also carries an index
     * value.
     */
    private static String moduleRecordsUrl = baseUrl + "auth/scoreQuestions/getRecordsForModuleNew";
    private static String paperRecordsUrl = baseUrl + "auth/scoreQuestions/getRecordsForPaperNew";
    /*****
     * 获取历史记录
     **************/
    private static String recordsForClassUrl = baseUrl + "auth/scoreQuestions/getRecordsForClassNew";
    //金币列表
    private static String taskListUrl = baseUrl + "auth/scoreGold/getTaskList";   // 任务列表
    //获取App的接口
    private static String appVersionsUrl = baseUrl + "auth/scoreAppVersions/getAppVersions";
    //增加留言
    private static String addMessageByClassModuleUrl = baseUrl + "auth/scoreClass/addMessageByClassModule";  //  添加消息
    //留言列表
    private static String messageListUrl = baseUrl + "auth/scoreClass/getMessageList";   //  消息列表
    //回复留言
    private static String replyMessageUrl = baseUrl + "auth/scoreClass/replyMessage";

    private static String deleteErrorQuestionUrl = baseUrl + "auth/scoreQuestions/deleteErrorQuestion";
    //收藏错题
    private static String collectErrorQuestionUrl = baseUrl + "auth/scoreQuestions/collectErrorQuestion";
    //取消收藏错题
    private static String cancelCollectErrorQuestionUrl = baseUrl + "auth/scoreQuestions/cancelCollectErrorQuestion";
    //删除收藏试题
    private static String deleteCollectQuestionUrl = baseUrl + "auth/scoreQuestions/deleteCollectQuestion";
    //取消收藏试题
    private static String CANCEL_COLLECT_URL = baseUrl + "auth/scoreQuestions/cancelCollectQuestion";
    //收藏试题
    private static String COLLECT_QUESTION_URL = baseUrl + "auth/scoreQuestions/collectQuestion";
    /**
     * Called by getMarkList with a fixed "type" of "100000"; getMarkingUrl below is called with a
     * different fixed type.
     */
    private static String getMarkListUrl = baseUrl + "auth/scoreMarking/getList";
    private static String getTeacherListUrl = baseUrl + "auth/scoreMarking/getTeacherList";
    /**
     * Target of addMarking's multipart POST, whose image parts are named "pic1", "pic2" and so on
     * by list position.
     */
    private static String addMarkingAndroidUrl = baseUrl + "auth/scoreMarking/addAndroid";
    /**
     * Hand-in endpoint used by commitExerciseResult; the answers travel as one JSON string in the
     * "result" value.
     */
    private static String handInExerciseUrl = baseUrl + "auth/scoreAnswering/handIn";
    private static String isStartExerciseUrl = baseUrl + "auth/scoreAnswering/isStart";
    private static String getMarkingUrl = baseUrl + "auth/scoreMarking/get";
    /**
     * Queried by isMarkingExist, which reads an integer flag from data.isExistFlg instead of a
     * bean.
     */
    private static String markingExistUrl = baseUrl + "auth/scoreMarking/getStudentMarkingExist";

    /**
     * getBranchList sends no values to this endpoint, getProjectList sends a branchCode to the
     * next one, and getSubjectList sends a projectCode; saveProject posts a project and a subject
     * code together.
     */
    private static String branchListUrl = baseUrl + "auth/scoreModule/getBranchList";
    private static String projectListUrl = baseUrl + "auth/scoreModule/getProjectList";
    // 获取我的学科
    private static String SUBJECT_LIST_URL = baseUrl + "auth/scoreModule/getSubjectList";
    private static String saveProjectUrl = baseUrl + "auth/scoreModule/saveProject";
    // 我的课程列表
    private static String CLASS_PERMIT_LIST_URL = baseUrl + "auth/scoreClass/getClassPermitList";
    // 签到
    private static String CALENDAR_SIGN_URL = baseUrl + "auth/scoreClass/getCalendarSign";
    // 修改密码
    private static String UPDATE_PASSWORD_URL = baseUrl + "auth/scoreUser/updatePasswordEncrypt";
    // 获取设置
    private static String SETTING_URL = baseUrl + "auth/scoreUser/setting";

    //刷题首页接口
    //学习-首页
    public static String QUESTIONS_INDEX_URL = baseUrl + "auth/scoreQuestions/index";
    //学习-新首页
    public static String newIndexUrl = baseUrl + "auth/scoreQuestions/newIndex";
    //扫描签到二维码
    public static String SCAN_SIGN_QR_URL = baseUrl + "auth/scoreSign/scanSingQRCode";
    //扫描二维码
    public static String scanQrCodeUrl = baseUrl + "auth/scoreSign/scanQrCode";
    /**
     * Used by getLessonAssess, whose handler is bound to the main Looper instead of running on the
     * pool thread.
     */
    public static String URL_LESSON_ASSESS = baseUrl + "auth/scoreLessonAssess/get";

    /**
     * The friend search and the typed friend list both come back as a single searbean object
     * parsed from "data".
     */
    public static String URL_FRIEND_SEARCH = baseUrl + "auth/scoreNoticeUser/getStudentFriendListForSearch";

    public static String URL_FRIEND_LIST_BY_TYPE = baseUrl + "auth/scoreNoticeUser/getStudentFriendListByType";

    /*****************
     * 群聊相关接口
     *******************/
    public static String chatGroupListUrl = baseUrl + "auth/scoreNoticeUser/getChatGroupList";

    public static String createChatGroupUrl = baseUrl + "auth/scoreNoticeUser/createChatGroup";

    public static String paperQuestionInfoUrl = baseUrl + "auth/scoreQuestions/getPaperQuestionInfo";

    /**
     * Used by getMoldDetailExercises; the reply's "data" is a list of MoldDetailExerciseBean, the
     * same type fetchMoldExercises reads from a different endpoint.
     */
    public static String URL_PXX_ERROR_QUESTION_LIST = baseUrl + "auth/scoreQuestions/getPxxErrorQuestionList";

    /********************
     * 收藏
     **********************/
    public static String myPxxCollectionQuestionInfoUrl = baseUrl + "auth/scoreQuestions/getMyPxxCollectionQuestionInfo";

    private static String URL_ADD_CONTACT = baseUrl + "auth/scoreNoticeUser/addContact";

    /**
     * Used by getMoldList, paged with "page" and "pageSize".
     */
    private static String URL_PXX_LIST_BY_UID = baseUrl + "auth/scoreQuestions/getPxxListByUid";

    private static String pxxErrorPaperListUrl = baseUrl + "auth/scoreQuestions/getPxxErrorPaperList";

    private static String myPxxCollectionByUserIdUrl = baseUrl + "auth/scoreQuestions/getMyPxxCollectionByUserId";

    //获取聊天群详情信息
    private static String URL_CHAT_GROUP_INFO = baseUrl + "auth/scoreNoticeUser/getChatGroupInfo";

    //获取群组成员列表
    private static String URL_CHAT_GROUP_MEMBER_LIST = baseUrl + "auth/scoreNoticeUser/getChatGroupMemberList";

    //POST  群主解散当前群
    private static String URL_DISMISS_CHAT_GROUP = baseUrl + "auth/scoreNoticeUser/dismissChatGroup";

    //POST  群成员退出群
    private static String URL_QUIT_CHAT_GROUP = baseUrl + "auth/scoreNoticeUser/quitChatGroup";

    //POST   群员加入群
    private static String URL_JOIN_CHAT_GROUP = baseUrl + "auth/scoreNoticeUser/joinChatGroup";

    /**
     * Target of updateChatGroup's multipart POST; createChatGroupUrl above receives the same kind
     * of request for a new group.
     */
    private static String updateChatGroupInfoUrl = baseUrl + "auth/scoreNoticeUser/updateChatGroupInfo";

    private static String allClassUrl = baseUrl + "auth/scoreQuestions/getAllClass";

    /**
     * Shared by getMoldDetail and getPaperAnalyze. Both send uid, paperId, moduleCode, page and
     * pageSize, but the first parses "data" as MoldDetailBean and the second as TestDetailBean.
     */
    public static String findPaperAnalyzeUrl = baseUrl + "auth/scoreQuestions/findPaperAnalyze";

    /******************
     * 学程规划
     ******************/
    private static String classUrl = baseUrl + "auth/scoreQuestions/getClass";

    /**
     * Same path as allClassUrl. getAllClassInfo reads this field, so editing allClassUrl does not
     * move that call.
     */
    private static String allClassCopyUrl = baseUrl + "auth/scoreQuestions/getAllClass";

    //<editor-fold desc="登录模块网络请求">
    public static void login(final String account, String password, final ApiCallback<PersonalInfoBean, String> callback) {
        // Sends the account and password, both turned into hex DES values, and on code "1" returns
        // the user parsed from "data" by LoganSquare. Codes "0" and "-1" hand the server's
        // "message" to onFailure; another code, a missing key or a parse error yields ERROR_CODE.
        if (callback != null) {
            callback.onStart();
        }
        // The network check comes after onStart, so an offline call still sees onStart followed at
        // once by onFailure with CODE_NOT_LOGIN, and no request or params object is built.
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(ScoreApi.CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = loginUrl;
            RequestParams params = new RequestParams();
            // encryptToHex runs on the caller's thread before the request is sent, so the plain
            // account and password never enter the params object.
            params.put("account", DesCipher.encryptToHex(account, ENCRYPT_KEY));
            params.put("password", DesCipher.encryptToHex(password, ENCRYPT_KEY));
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new com.loopj.android.http.AsyncHttpResponseHandler() {
                @Override // 请求成功
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    // new String uses the platform default charset. A body that is not JSON makes
                    // the JSONObject constructor throw, and the catch below turns that into
                    // ERROR_CODE.
                    String res = new String(bytes);
                    LogUtils2.logInfo("onSuccess:" + bytes.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        String code = jsonObject.getString("code");
                        // "message" is required even on success: a reply that lacks it throws
                        // here, before the code is looked at, and the caller receives ERROR_CODE
                        // instead of the user.
                        String message = jsonObject.getString("message");
                        if ("1".equals(code)) {
                            // Parsing happens before the null check on callback, so a malformed
                            // "data" raises into the catch; with a callback present that becomes
                            // ERROR_CODE.
                            PersonalInfoBean personalInfoBean = LoganSquare.parse(jsonObject.getString("data"), PersonalInfoBean.class);
                            if (callback != null)
                                callback.onSuccess(personalInfoBean);
                        } else if ("0".equals(code)) {
                            if (callback != null) {
                                callback.onFailure(message);
                                LogUtils2.logInfo("onFailure0"+message.toString());
                            }
                        } else if ("-1".equals(code)) {
                            if (callback != null) {
                                callback.onFailure(message);
                                LogUtils2.logInfo("onFailure-2"+message.toString());
                            }
                        }else{
                            if (callback != null) {
                                // Codes other than "1", "0" and "-1" map to ERROR_CODE after the
                                // message is logged, so to the caller an unexpected code looks the
                                // same as a parse error.
                                callback.onFailure(ERROR_CODE);
                                LogUtils2.logInfo("onFailure5555"+message.toString());
                            }
                        }
                    } catch (Exception e) {
                        // This catch covers JSON errors, missing keys and LoganSquare failures
                        // alike. The exception object is dropped, so its cause appears neither in
                        // the log nor in the callback value.
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }

                }

                @Override // 请求失败
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    // The library calls this for non-2xx statuses and connection errors. The
                    // status and throwable text go only to the log; the caller just sees
                    // ERROR_CODE and cannot tell a timeout from a server error.
                    String failure = "loginByMobile:" + statusCode;
                    if (throwable != null) {
                        failure += throwable.getMessage();
                    }
                    LogUtils2.logInfo("onFailure", failure);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            // With pool-thread delivery, android-async-http runs onSuccess and onFailure on its
            // worker thread rather than posting them to a Looper, so any UI work in the callback
            // has to be moved to the main thread by the caller.
            responseHandler.setUsePoolThread(true);
            // 参数中含有密码，不写入日志
            LogUtils2.logError("SendRequest:post requestUrl:" + requestUrl);
            // post sends the encrypted values as a form body. Only the URL is logged above, which
            // keeps even the encrypted values out of the log.
            client.post(requestUrl, params, responseHandler);
        }
    }

    /**
     * Asks the server to send a captcha for account, with type passed through unchanged. On code
     * "1" the server's "message" is the success value; "0" returns it through onFailure, any other
     * code ERROR_CODE.
     */
    public static void sendCaptcha(String account,String type, final ApiCallback<String, String> callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(ScoreApi.CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = sendCaptchaUrl;
            RequestParams params = new RequestParams();
            params.put("account", account);
            params.put("type", type);
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new com.loopj.android.http.AsyncHttpResponseHandler() {
                @Override // 请求成功
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    String res = new String(bytes);
                    LogUtils2.logInfo("onSuccess:" + bytes.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        // The success value here is text from the server, not a bean, so a caller
                        // that shows it depends on the server's wording.
                        if ("1".equals(code)) {
                            if (callback != null)
                                callback.onSuccess(message);
                        } else if ("0".equals(code)) {
                            if (callback != null) {
                                callback.onFailure(message);
                                LogUtils2.logInfo("onFailure0"+message.toString());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                                LogUtils2.logInfo("onFailure5555"+message.toString());
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }

                }

                @Override // 请求失败
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    String failure = "loginByMobile:" + statusCode;
                    if (throwable != null) {
                        failure += throwable.getMessage();
                    }
                    LogUtils2.logInfo("onFailure", failure);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest:get requestUrl:" + requestUrl + "?"+params.toString());
            // Sent as GET, so account and type travel in the query string, and the line above logs
            // them in full.
            client.get(requestUrl, params, responseHandler);
        }
    }

    /**
     * Checks a captcha entered for account. Code "1" returns the server message as success; "-1"
     * and "2" both return it through onFailure, so the callback alone cannot tell those two apart;
     * another code gives ERROR_CODE.
     */
    public static void inputCaptcha(String account,String captcha , final ApiCallback<String, String> callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(ScoreApi.CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = inputCaptchaUrl;
            RequestParams params = new RequestParams();
            params.put("account", account);
            params.put("captcha", captcha);
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new com.loopj.android.http.AsyncHttpResponseHandler() {
                @Override // 请求成功
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    String res = new String(bytes);
                    LogUtils2.logInfo("onSuccess:" + bytes.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if ("1".equals(code)) {
                            if (callback != null)
                                callback.onSuccess(message);
                        } else if ("-1".equals(code)) {
                            if (callback != null) {
                                callback.onFailure(message);
                                LogUtils2.logInfo("onFailure0"+message.toString());
                            }
                        }else if ("2".equals(code)) {
                            if (callback != null) {
                                callback.onFailure(message);
                                LogUtils2.logInfo("onFailure0"+message.toString());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                                LogUtils2.logInfo("onFailure5555"+message.toString());
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }

                }

                @Override // 请求失败
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    String failure = "loginByMobile:" + statusCode;
                    if (throwable != null) {
                        failure += throwable.getMessage();
                    }
                    LogUtils2.logInfo("onFailure", failure);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest:get requestUrl:" + requestUrl + "?" + params.toString());
            // Unlike sendCaptcha this is a POST, so account and captcha go in the form body rather
            // than the URL.
            client.post(requestUrl, params, responseHandler);
        }
    }

    /**
     * Sets a new password for account. Only the password is DES-encrypted; the account goes as
     * plain text. Code "1" yields the server message as success, "0" yields it as a failure,
     * another code ERROR_CODE.
     */
    public static void resetPassword(String account ,String password,final ApiCallback<String, String> callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(ScoreApi.CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = resetPasswordUrl;
            RequestParams params = new RequestParams();
            params.put("account", account);
            // encryptToHex is applied to the password only; login, by contrast, encrypts both the
            // account and the password.
            params.put("password",DesCipher.encryptToHex(password, ENCRYPT_KEY));

            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new com.loopj.android.http.AsyncHttpResponseHandler() {
                @Override // 请求成功
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    String res = new String(bytes);
                    LogUtils2.logInfo("onSuccess:" + bytes.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if ("1".equals(code)) {
                            if (callback != null)
                                callback.onSuccess(message);
                        } else if ("0".equals(code)) {
                            if (callback != null) {
                                callback.onFailure(message);
                                LogUtils2.logInfo("onFailure0"+message.toString());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                                LogUtils2.logInfo("onFailure5555"+message.toString());
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }

                }

                @Override // 请求失败
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    String failure = "loginByMobile:" + statusCode;
                    if (throwable != null) {
                        failure += throwable.getMessage();
                    }
                    LogUtils2.logInfo("onFailure", failure);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUsePoolThread(true);
            // 参数中含有密码，不写入日志
            LogUtils2.logError("SendRequest:get requestUrl:" + requestUrl);
            // POST keeps the encrypted password in the form body; the log line above prints only
            // the URL.
            client.post(requestUrl, params, responseHandler);
        }
    }

    /**
     * Posts account, nickname and an encrypted password and, on code "1", returns the resulting
     * user as a PersonalInfoBean. Code "0" passes the server message; any other code, a missing
     * field or a parse error gives ERROR_CODE.
     */
    public static void completeInformation(String account ,String nickname,String password,final ApiCallback<PersonalInfoBean, String> callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(ScoreApi.CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = completeInformationUrl;
            RequestParams params = new RequestParams();
            params.put("account", account);
            params.put("nickname", nickname);
            params.put("password",DesCipher.encryptToHex(password, ENCRYPT_KEY));

            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new com.loopj.android.http.AsyncHttpResponseHandler() {
                @Override // 请求成功
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    String res = new String(bytes);
                    LogUtils2.logInfo("onSuccess:" + bytes.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if ("1".equals(code)) {
                            if (callback != null){
                                // The bean is parsed inside the null check, so with no callback
                                // "data" is not read and a malformed payload goes unreported.
                                PersonalInfoBean personalInfoBean = LoganSquare.parse(jsonObject.getString("data"), PersonalInfoBean.class);
                                callback.onSuccess(personalInfoBean);
                            }

                        } else if ("0".equals(code)) {
                            if (callback != null) {
                                callback.onFailure(message);
                                LogUtils2.logInfo("onFailure0"+message.toString());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                                LogUtils2.logInfo("onFailure5555"+message.toString());
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }

                }

                @Override // 请求失败
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    String failure = "loginByMobile:" + statusCode;
                    if (throwable != null) {
                        failure += throwable.getMessage();
                    }
                    LogUtils2.logInfo("onFailure", failure);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUsePoolThread(true);
            // 参数中含有密码，不写入日志
            LogUtils2.logError("SendRequest:get requestUrl:" + requestUrl);
            client.post(requestUrl, params, responseHandler);
        }
    }

    //</editor-fold>

    //<editor-fold desc="课程安排的网络请求（获取课程表安排）">
    public static void getClassSchedule(final int classId, final ApiCallback<List<ClassScheduleBean>, String> callback) {
        // Fetches the timetable for classId and flattens data.schedules, an object keyed by date
        // strings, into a list with one ClassScheduleBean per key. Code "0" passes the server
        // message; other codes end with no further callback after onStart.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(ScoreApi.CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = classScheduleUrl;
            RequestParams params = new ScoreRequesParams();
            // classId is an int and is put as a number; RequestParams stores it as its decimal
            // text, so 12 goes into the query as "12".
            params.put("classId",classId);
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new com.loopj.android.http.AsyncHttpResponseHandler() {
                @Override // 请求成功
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    String res = new String(bytes);
                    LogUtils2.logInfo("onSuccess:" + bytes.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        // data and data.schedules are read before the code check, so a "0" reply
                        // lacking them goes to the catch and reaches the caller as ERROR_CODE
                        // rather than as the server message.
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        JSONObject scheduleJson = dataJson.getJSONObject("schedules");
                        // One Gson instance serves every key in the loop; the anonymous TypeToken
                        // subclass keeps the List<ScheduleBean> element type available at runtime
                        // despite erasure.
                        Gson gson = new Gson();
                        HashMap<String,List<ScheduleBean>> map = new HashMap<String, List<ScheduleBean>>();
                        List<ClassScheduleBean> classScheduleBeanList = new ArrayList<ClassScheduleBean>();
                        if ("1".equals(code)) {  //将从服务器取得scheduleJson转换成键值对形式
                            // Example: schedules {"a":[s1,s2],"b":[]} yields two beans, dated "a"
                            // and "b", holding two and zero ScheduleBean entries, in the order
                            // keys() returns them.
                            Iterator iterator = scheduleJson.keys(); //获得每个key
                            while (iterator.hasNext()){
                                String key = (String) iterator.next();
                                // getString re-serialises the array value as JSON text so Gson can
                                // read it; a key whose value is not a JSON array makes Gson throw,
                                // and the whole call then fails with ERROR_CODE.
                                String value = scheduleJson.getString(key);
                                List<ScheduleBean> temp = gson.fromJson(value, new TypeToken<List<ScheduleBean>>() {}.getType());
                                ClassScheduleBean bean = new ClassScheduleBean();
                                bean.setDate(key);
                                bean.setScheduleBeanList(temp);
                                map.put(key,temp);
                                classScheduleBeanList.add(bean);

                            }

                            if (callback != null) {
                                callback.onSuccess(classScheduleBeanList);
                            }
                        } else if ("0".equals(code)) {
                            if (callback != null) {
                                callback.onFailure(message);
                                LogUtils2.logInfo("onFailure"+message.toString());
                            }
                        }
                    } catch (Exception e) {
                        // Any failure inside the loop discards the beans built so far; the caller
                        // gets ERROR_CODE, never a partial list.
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }

                }

                @Override // 请求失败
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    String failure = "getClassSchedulelist:" + statusCode;
                    if (throwable != null) {
                        failure += throwable.getMessage();
                    }
                    LogUtils2.logInfo("onFailure", failure);
                    if (callback != null) {
                        // Transport failures give ERROR_CODE; the status code and exception text
                        // stay in the log only.
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            // GET, so classId appears in the query string that the line above logs.
            client.get(requestUrl, params, responseHandler);
        }
    }

    //</editor-fold>



    //<editor-fold desc="我的页面数据展示">
    public static void getMainData(String uid,  final ApiCallback<MainBean, String> callback) {
        //首先判断回调是否为空
        if (callback != null) {
            callback.onStart();
        }
        //检查手机里系统网络状况，没网不请求
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(ScoreApi.CODE_NOT_LOGIN);
            }
        } else {
            //发送请求
            String requestUrl = URL_USER_INDEX;
            // Sends uid as a query value to the user index endpoint. On code "1" LoganSquare turns
            // "data" into a MainBean, "0" passes the server message, and another code gives
            // ERROR_CODE.
            RequestParams params = new ScoreRequesParams();
            params.put("uid",uid);
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new com.loopj.android.http.AsyncHttpResponseHandler() {
                @Override  //当成功时该方法会被执行
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    String res = new String(bytes);
                    LogUtils2.logInfo("onSuccess:" + bytes.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        //查询返回的数据状态，来判断有无获取数据
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        //如果返回"1"，表示成功获取数据
                        if ("1".equals(code)) {
                            //把data解析成MainBean
                            MainBean fragmentBean = LoganSquare.parse(jsonObject.getString("data"), MainBean.class);
                            if (callback != null)
                                callback.onSuccess(fragmentBean);
                        } else if ("0".equals(code)) {
                            if (callback != null) {
                                callback.onFailure(message);
                                LogUtils2.logInfo("onFailure"+message.toString());
                            }
                        } else {
                            if (callback != null) {
                                // Unexpected codes are reported as ERROR_CODE, the same value a
                                // parse error produces, after the server message is logged.
                                callback.onFailure(ERROR_CODE);
                                LogUtils2.logInfo("onFailure"+message.toString());
                            }
                        }
                    } catch (Exception e) {
                        // The catch also covers LoganSquare failing on "data", so a payload that
                        // does not fit MainBean ends here.
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }

                }

                @Override//当请求失败时该方法会被执行
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    // The log line carries the HTTP status and exception text; the caller receives
                    // ERROR_CODE without either.
                    String failure = "getMainData:" + statusCode;
                    if (throwable != null) {
                        failure += throwable.getMessage();
                    }

                    LogUtils2.logInfo("onFailure", failure);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            // Pooled GET: the callback runs on the client's worker thread, not the main thread.
            client.get(requestUrl, params, responseHandler);
        }
    }

    //</editor-fold>




    /**
     * 获取个人信息
     */
    public static void getPersonalInfo(String uid, final ApiCallback<PersonalInfoBean, String> callback) {
        // Loads the profile for uid. Only code "1" is acted on, parsing "data" into a
        // PersonalInfoBean with LoganSquare; a reply with another code ends after onStart without
        // a final callback.
        if (callback != null)
            callback.onStart();
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            String requestUrl = getMyInformationUrl;
            ScoreRequesParams params = new ScoreRequesParams();
            params.put("uid", uid);

            // 创建客户端对象
            com.loopj.android.http.AsyncHttpClient httpclient = HttpClientHolder.getClient();

            // 回调
            com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new com.loopj.android.http.AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String jsonString = new String(response);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String code = jsonObject.getString("code");
                        if ("1".equals(code)) {
                            // "message" is not read here, so a reply without it still succeeds,
                            // unlike login where that key is required.
                            PersonalInfoBean mBean = LoganSquare.parse(jsonObject.getString("data"), PersonalInfoBean.class);
                            if (callback != null)
                                callback.onSuccess(mBean);
                        }
                    } catch (Exception e) {
                        // JSON errors and LoganSquare failures both land here as ERROR_CODE.
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // The status and exception text are logged at info level under "onFailure";
                    // the caller gets ERROR_CODE only.
                    String errorMsg = "loginByMobile:" + statusCode;
                    if (e != null) {
                        errorMsg += e.getMessage();
                    }
                    LogUtils2.logInfo("onFailure", errorMsg);
                    if (callback != null)
                        callback.onFailure(ERROR_CODE);
                }
            };
            responseHandler.setUsePoolThread(true);
            // 发送请求
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            // GET with uid in the query string; the handler is pooled, so onSuccess runs off the
            // main thread.
            httpclient.get(requestUrl, params, responseHandler);
        }
    }

    /**
     * 修改个人信息
     */
    public static void updateMyInformation(String uploadFacePath, String nickName, String birthday, String sex,
                                           String province, String city, String introductions, final ApiCallback<PersonalInfoBean, String> callback) {
        // Sends the edited profile, an optional face image and the signing values to
        // updateMyInformationUrl through the com.lidroid.xutils types, then on code "1" returns
        // the updated user parsed by LoganSquare. Codes "-1" and "0" hand the server message to
        // onFailure; another code ends with no final callback.
        if (callback != null)
            callback.onStart();
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null)
                callback.onFailure(CODE_NOT_LOGIN);
        } else {


            String url = updateMyInformationUrl;
            com.lidroid.xutils.c httpUtils = new com.lidroid.xutils.c(
                    10000);
            com.lidroid.xutils.http.b_2 params = new com.lidroid.xutils.http.b_2();
            // uid is not a parameter of this method: it is read through AppUtils.getPrefString
            // under "key_sp_userid", so the update targets whichever user those preferences hold.
            String uid = AppUtils
                    .getPrefString(null, "key_sp_userid",
                            null);
            params.d("uid", uid);
            // A null path or a file that does not exist skips the "face" entry; its content type
            // is fixed as "image/jpeg" whatever the file really holds.
            if (uploadFacePath != null) {
                File uploadFile = new File(uploadFacePath);
                if (uploadFile.exists()) {
                    params.a("face", uploadFile, "image/jpeg");
                }
            }
            params.d("nickname", nickName);
            params.d("birthday", birthday);
            // sex is concatenated with "" so a null value becomes the four-letter text "null"
            // before it is added.
            params.d("sex", "" + sex);
            params.d("province", province);
            params.d("city", city);
            params.d("introductions", introductions);
            // sign is SignUtils.sign applied to timestamp followed by token; for example timestamp
            // T and token K are signed as TK. The timestamp and token added next are the same
            // strings that were signed, so they must not be recomputed between these lines.
            String timestamp = StringUtils.toTimestamp(StringUtils.now());
            String token = AppUtils.getPrefString(null, "key_sp_accessToken", "");
            String sign = SignUtils.sign(timestamp + token);
            params.d("timestamp", timestamp);
            params.d("token", token);
            params.d("sign", sign);
            LogUtils2.logError("httpUtils:post requestUrl:" + url + "?" + params.c());

            httpUtils.a(
                    HttpRequest.HttpMethod.POST, url, params,
                    new d<String>() {
                        @Override
                        public void a(
                                com.lidroid.xutils.http.c<String> response) {
                            // The override that takes a response reads its result text from
                            // response.a, logs it and parses it as the JSON envelope.
                            LogUtils2.logInfo("xutils:" + response.a);
                            try {
                                JSONObject jsonObject = new JSONObject(response.a);
                                String code = jsonObject.getString("code");
                                String msg = jsonObject.getString("message");
                                // Unlike getPersonalInfo, this path requires "message" in the
                                // reply, since it is read before the code is checked.
                                if ("1".equals(code)) {
                                    PersonalInfoBean mBean = LoganSquare.parse(jsonObject.getString("data"), PersonalInfoBean.class);
                                    if (callback != null)
                                        callback.onSuccess(mBean);

                                } else if ("-1".equals(code)) {
                                    if (callback != null)
                                        callback.onFailure(msg);
                                } else if ("0".equals(code)) {
                                    if (callback != null)
                                        callback.onFailure(msg);
                                }
                            } catch (Exception e) {
                                // The stack trace is printed, then the caller gets ERROR_CODE for
                                // any JSON or LoganSquare failure.
                                e.printStackTrace();
                                if (callback != null)
                                    callback.onFailure(ERROR_CODE);
                            }
                        }

                        // The override that takes an HttpException is the transport-failure path:
                        // the message text and exception text are logged under logTag and the
                        // caller gets ERROR_CODE.
                        @Override
                        public void a(HttpException error,
                                      String msg) {
                            String errorMsg = "saveInformation:" + msg;
                            if (error != null) {
                                errorMsg += error.getMessage();
                            }
                            LogUtils2.logError(logTag, errorMsg);
                            if (callback != null)
                                callback.onFailure(ERROR_CODE);
                        }
                    }
            );
        }

    }


    /**
     * 我的通知列表
     */
    public static void getMyNotices(String userId, String page, String pageSize, final ApiCallback<List<NoticeBean>, String> callback) {
        // Pages the user's notices, sending page and pageSize under the names "index" and "limit".
        // On code "1" Gson reads "data" as a List<NoticeBean>; other codes end with no final
        // callback.
        if (callback != null)
            callback.onStart();
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            String requestUrl = getMyNoticeAllUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("uid", userId);
            params.put("index", page);
            params.put("limit", pageSize);
            // 创建客户端
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            // 回调
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String jsonString = new String(response);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // "code" is fetched with getString, so a reply without that key throws and
                        // becomes ERROR_CODE.
                        if (jsonObject.getString("code").equals("1")) {
                            Gson gson = new Gson();
                            Type t2 = new TypeToken<List<NoticeBean>>() {
                            }.getType();
                            // Gson reads "data" through an anonymous TypeToken so the NoticeBean
                            // element type survives erasure.
                            List<NoticeBean> mList = gson.fromJson(jsonObject.getString("data"), t2);
                            if (callback != null)
                                callback.onSuccess(mList);
                        }
                    } catch (Exception e) {
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // Transport failures are logged under logTag with status and exception text;
                    // the caller sees ERROR_CODE.
                    String errorMsg = "sendMain:" + statusCode;
                    if (e != null) {
                        errorMsg += e.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null)
                        callback.onFailure(ERROR_CODE);
                }
            };
            responseHandler.setUsePoolThread(true);
            // 发送请求
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            // GET with uid and the paging values in the query string; callbacks run on the pool
            // thread.
            client.get(requestUrl, params, responseHandler);
        }
    }


    /**
     * 意见反馈
     */
    public static void uploadAdvice(String version, String model, String content, String uploadFacePath1, String uploadFacePath2,
                                    String uploadFacePath3, final ApiCallback<String, String> callback) {
        // Posts feedback text, device model and system version plus up to three images. On code
        // "1" the success value is a fixed text rather than the server message; other codes end
        // with no final callback.
        if (callback != null)
            callback.onStart();
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null)
                callback.onFailure(CODE_NOT_LOGIN);
        } else {

            String url = addScoreAdviceUrl;
            com.lidroid.xutils.c httpUtils = new com.lidroid.xutils.c(
                    10000);
            com.lidroid.xutils.http.b_2 params = new com.lidroid.xutils.http.b_2();
            /**  content  反馈内容
             userId  反馈用户id
             uploadImg1/2/3  上传图片
             model   手机型号
             version  系统版本   **/

            params.d("content", content);
            String uid = AppUtils
                    .getPrefString(null, "key_sp_userid",
                            null);
            // The sender id comes from preferences under "key_sp_userid" rather than from the
            // caller, and is sent under the name "userId".
            params.d("userId", uid);
            params.d("model", model);
            params.d("version", version);


            // timestamp and token are signed together, the sign covering timestamp followed by
            // token, and all three are sent so the transmitted values are exactly the ones that
            // were signed.
            String timestamp = StringUtils.toTimestamp(StringUtils.now());
            String token = AppUtils.getPrefString(null, "key_sp_accessToken", "");
            String sign = SignUtils.sign(timestamp + token);
            params.d("timestamp", timestamp);
            params.d("token", token);
            params.d("sign", sign);

            // Each image path is checked on its own. An existing file is decoded with
            // inJustDecodeBounds, which reads only the header without allocating pixels, and the
            // resulting outMimeType becomes the part's content type.
            File uploadFile1 = new File(uploadFacePath1);
            if (uploadFile1.exists()) {
                BitmapFactory.Options imageOptions = new BitmapFactory.Options();
                imageOptions.inJustDecodeBounds = true;//只得到图片的大小
                // outMimeType is null when the file cannot be decoded as an image, and that null
                // is then passed as the content type.
                BitmapFactory.decodeFile(uploadFacePath1, imageOptions);
                params.a("uploadImg1", uploadFile1, imageOptions.outMimeType);
            }
            // Second image, same rule, under "uploadImg2"; a missing second file does not stop the
            // third from being sent.
            File uploadFile2 = new File(uploadFacePath2);
            if (uploadFile2.exists()) {
                BitmapFactory.Options imageOptions = new BitmapFactory.Options();
                imageOptions.inJustDecodeBounds = true;//只得到图片的大小
                BitmapFactory.decodeFile(uploadFacePath2, imageOptions);
                params.a("uploadImg2", uploadFile2, imageOptions.outMimeType);
            }
            // Third image, "uploadImg3". With only files one and three present, the request
            // carries "uploadImg1" and "uploadImg3" and nothing for the second.
            File uploadFile3 = new File(uploadFacePath3);
            if (uploadFile3.exists()) {
                BitmapFactory.Options imageOptions = new BitmapFactory.Options();
                imageOptions.inJustDecodeBounds = true;//只得到图片的大小
                BitmapFactory.decodeFile(uploadFacePath3, imageOptions);
                params.a("uploadImg3", uploadFile3, imageOptions.outMimeType);
            }
            LogUtils2.logError("httpUtils:post requestUrl:" + url + "?" + params.c());

            // The upload is asynchronous: the method returns right after this call, and the result
            // arrives through one of the two overrides below.
            httpUtils.a(
                    HttpRequest.HttpMethod.POST, url, params,
                    new d<String>() {
                        @Override
                        public void a(
                                com.lidroid.xutils.http.c<String> response) {
                            // response.a holds the reply text for this override and is logged
                            // before parsing.
                            LogUtils2.logInfo("xutils:" + response.a);
                            try {
                                JSONObject jsonObject = new JSONObject(response.a);
                                String code = jsonObject.getString("code");
                                // The message value is discarded, but the key must exist: a reply
                                // without it throws and becomes ERROR_CODE.
                                jsonObject.getString("message");
                                if ("1".equals(code)) {
                                    callback.onSuccess("反馈成功！");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null)
                                    callback.onFailure(ERROR_CODE);
                            }
                        }

                        @Override
                        public void a(HttpException error,
                                      String msg) {
                            String errorMsg = "saveInformation:" + msg;
                            if (error != null) {
                                errorMsg += error.getMessage();
                            }
                            LogUtils2.logError(logTag, errorMsg);
                            if (callback != null)
                                callback.onFailure(ERROR_CODE);
                        }
                    }
            );
        }

    }

    //获取反馈列表
    public static void getAdviceList(String userId, String page, String pageSize, final ApiCallback<List<FeedListBean.DataEntity>, String> callback) {
        // Pages the user's feedback entries. Both "1" and "0" are parsed as a list from "data", so
        // a reply with code "0" still reaches onSuccess when its "data" parses; other codes end
        // with no final callback.
        if (callback != null)
            callback.onStart();
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            String requestUrl = getScoreAdviceListUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("userId", userId);
            params.put("page", page);
            params.put("pageSize", pageSize);
            // 创建客户端
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            // 回调
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String jsonString = new String(response);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String code = jsonObject.getString("code");
                        // Example: {"code":"0","data":[]} delivers an empty list through
                        // onSuccess, while {"code":"2","data":[]} produces no final callback.
                        if (code.equals("1") || code.equals("0")) {
                            Gson gson = new Gson();
                            Type t2 = new TypeToken<List<FeedListBean.DataEntity>>() {
                            }.getType();
                            List<FeedListBean.DataEntity> mList = gson.fromJson(jsonObject.getString("data"), t2);
                            if (callback != null)
                                callback.onSuccess(mList);
                        }
                    } catch (Exception e) {
                        // A "data" value that is not a list of FeedListBean.DataEntity makes Gson
                        // throw, and the caller gets ERROR_CODE.
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    String errorMsg = "sendMain:" + statusCode;
                    if (e != null) {
                        errorMsg += e.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null)
                        callback.onFailure(ERROR_CODE);
                }
            };
            responseHandler.setUsePoolThread(true);
            // 发送请求
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            // GET with userId, page and pageSize in the query string.
            client.get(requestUrl, params, responseHandler);
        }
    }

    //获取反馈详细信息
    public static void getAdvice(String id, final ApiCallback<DeedDetailiBean, String> callback) {
        // Fetches one feedback entry by id. The whole reply text, not just "data", is parsed into
        // DeedDetailiBean by LoganSquare, so the bean is read from the envelope itself.
        if (callback != null)
            callback.onStart();
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            String requestUrl = getScoreAdviceUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("id", id);

            // 创建客户端
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            // 回调
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String jsonString = new String(response);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (jsonObject.getString("code").equals("1")) {
                            // Parsing jsonString here is what sets this call apart; pointing it at
                            // "data" would need a bean shaped for the inner object instead.
                            DeedDetailiBean mBean = LoganSquare.parse(jsonString, DeedDetailiBean.class);
                            if (callback != null)
                                callback.onSuccess(mBean);
                        }
                    } catch (Exception e) {
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    String errorMsg = "sendMain:" + statusCode;
                    if (e != null) {
                        errorMsg += e.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null)
                        callback.onFailure(ERROR_CODE);
                }
            };
            responseHandler.setUsePoolThread(true);
            // 发送请求
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            // GET with id in the query; only code "1" is handled, other codes end with no final
            // callback.
            client.get(requestUrl, params, responseHandler);
        }
    }

    /**
     * 我的课程列表
     */
    public static void getMyClassList(String userId, String page, String pageSize, final ApiCallback<List<ClassListBean>, String> callback) {
        // Pages the user's classes with "uid", "index" and "limit". Like getAdviceList, codes "1"
        // and "0" are both parsed as a list from "data", and other codes end without a final
        // callback.
        if (callback != null)
            callback.onStart();
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            String requestUrl = getMyClassListUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("uid", userId);
            params.put("index", page);
            params.put("limit", pageSize);

            // 创建客户端
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            // 回调
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String jsonString = new String(response);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String code = jsonObject.getString("code");
                        if (code.equals("1") || code.equals("0")) {
                            Gson gson = new Gson();
                            Type t2 = new TypeToken<List<ClassListBean>>() {
                            }.getType();
                            // Gson reads the list through an anonymous TypeToken so the
                            // ClassListBean element type survives erasure.
                            List<ClassListBean> mList = gson.fromJson(jsonObject.getString("data"), t2);
                            if (callback != null)
                                callback.onSuccess(mList);
                        }
                    } catch (Exception e) {
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    String errorMsg = "sendMain:" + statusCode;
                    if (e != null) {
                        errorMsg += e.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null)
                        callback.onFailure(ERROR_CODE);
                }
            };
            responseHandler.setUsePoolThread(true);
            // 发送请求
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            client.get(requestUrl, params, responseHandler);
        }

    }

    //获取老师列表
    public static void getTeacherList(String userId, int classId, final ApiCallback<List<TeaMsgBean>, String> callback) {
        // Lists teachers the user may message within classId. A second getTeacherList overload
        // further down takes only uid, calls the marking endpoint and returns ChTeanBean entries
        // instead.
        if (callback != null)
            callback.onStart();
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            String requestUrl = getTeacherListForMessageUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("uid", userId);
            // classId is an int here and goes into the query as its decimal text.
            params.put("classId", classId);

            // 创建客户端
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            // 回调
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String jsonString = new String(response);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (jsonObject.getString("code").equals("1")) {
                            Gson gson = new Gson();
                            Type t2 = new TypeToken<List<TeaMsgBean>>() {
                            }.getType();
                            // Only code "1" produces a list; other codes end with no final
                            // callback, and parse errors give ERROR_CODE.
                            List<TeaMsgBean> mList = gson.fromJson(jsonObject.getString("data"), t2);
                            if (callback != null)
                                callback.onSuccess(mList);
                        }
                    } catch (Exception e) {
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    String errorMsg = "sendMain:" + statusCode;
                    if (e != null) {
                        errorMsg += e.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null)
                        callback.onFailure(ERROR_CODE);
                }
            };
            responseHandler.setUsePoolThread(true);
            // 发送请求
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            // GET, pooled, so the callback runs on the client's worker thread.
            client.get(requestUrl, params, responseHandler);
        }
    }


    /**
     * Posts a private message with title, content and sender uid. On code "1" the server's
     * "message" is the success value; other codes end without a final callback.
     */
    public static void sendEmail(String title, String conent, String userId, final ApiCallback<String, String> callback) {
        if (callback != null)
            callback.onStart();
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            String requestUrl = addScoreEmailUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("title", title);
            params.put("content", conent);
            params.put("uid", userId);

            // 创建客户端
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            // 回调
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String jsonString = new String(response);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("message");
                        // "message" is read before the code check, so a reply without it fails
                        // with ERROR_CODE even when its code is "1".
                        if (code.equals("1")) {
                            if (callback != null)
                                callback.onSuccess(msg);
                        }
                    } catch (Exception e) {
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    String errorMsg = "sendMain:" + statusCode;
                    if (e != null) {
                        errorMsg += e.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null)
                        callback.onFailure(ERROR_CODE);
                }
            };
            responseHandler.setUsePoolThread(true);
            // 发送请求
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            // POST, so the message body travels in the form data; the log line above still prints
            // the parameters in full.
            client.post(requestUrl, params, responseHandler);
        }

    }


    /**
     * Posts one lesson assessment string. Success and failure both carry the server's "message",
     * so any code other than "1" reaches onFailure as server text, and only parse or transport
     * errors give ERROR_CODE.
     */
    public static void submitAssess(String assess, final ApiCallback<String, String> callback) {
        if (callback != null)
            callback.onStart();
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            String requestUrl = addLessonAssessUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("assess", assess);

            // 创建客户端
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            // 回调
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String jsonString = new String(response);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("message");
                        if (code.equals("1")) {
                            if (callback != null)
                                callback.onSuccess(msg);
                        } else {
                            if (callback != null)
                                callback.onFailure(msg);
                        }
                    } catch (Exception e) {
                        // Reached only when the reply is not JSON or lacks "code" or "message".
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // Transport failures are logged with status and exception text and reported as
                    // ERROR_CODE.
                    String errorMsg = "submitComments:" + statusCode;
                    if (e != null) {
                        errorMsg += e.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null)
                        callback.onFailure(ERROR_CODE);
                }
            };
            responseHandler.setUsePoolThread(true);
            // 发送请求
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            client.post(requestUrl, params, responseHandler);
        }
    }

    //发送留言
    public static void leaveMessage(String userId, String noticeId, String messageId, String content, final ApiCallback<String, String> callback) {
        // Posts a reply in a notice thread, naming messageId and noticeId with the content and
        // sender uid. Only code "1" yields a callback, carrying the server message.
        if (callback != null)
            callback.onStart();
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            String requestUrl = leaveMessageUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("messageId", messageId);
            params.put("noticeId", noticeId);

            params.put("content", content);
            params.put("uid", userId);
            // 创建客户端
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            // 回调
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String jsonString = new String(response);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("message");
                        if (code.equals("1")) {
                            if (callback != null)
                                callback.onSuccess(msg);
                        }
                    } catch (Exception e) {
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    String errorMsg = "sendMain:" + statusCode;
                    if (e != null) {
                        errorMsg += e.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null)
                        callback.onFailure(ERROR_CODE);
                }
            };
            responseHandler.setUsePoolThread(true);
            // 发送请求
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            // POST with the four values in the form body.
            client.post(requestUrl, params, responseHandler);
        }

    }

	/**
	 * 老师评语添加
	 * @param childId
	 * 	孩子id
	 * @param callback
	 */
	public static void sendMarkingComments(String parentId,String childId, String comments,
			final ApiCallback<String, String> callback) {

		// Posts comments for childId under parentId. Any code but "1" returns the server message
		// with a fixed note appended, so a caller showing the failure text shows both parts.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			if (callback != null) {
				callback.onFailure(CODE_NOT_LOGIN);
			}
		} else {
			String url = commentsMarkingUrl;
			RequestParams params = new ScoreRequesParams();
			params.put("childId", childId);
			params.put("parentId", parentId);
			params.put("comments", comments);
			AsyncHttpClient httpClient = HttpClientHolder.getClient();

			DataAsyncHttpResponseHandler handler = new DataAsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					String string = new String(body);
					try {
						JSONObject jsonObject = new JSONObject(string);
						String code = jsonObject.getString("code");
						String msg = jsonObject.getString("message");
						if (code.equals("1")) {
							if (callback != null) {
								callback.onSuccess(msg);
							}
						} else {
							if (callback != null) {
								// Example: a server message m arrives at onFailure as m followed
								// by the fixed suffix; ERROR_CODE, used for parse and transport
								// errors, gets no suffix.
								callback.onFailure(msg+"，并且不支持输入表情！");
							}
						}
					} catch (Exception e) {
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body,
						Throwable error) {
					String er = "sendMain:" + statusCode;
					if (error != null) {
						er = er + error.getMessage();
					}
					LogUtils2.logError(logTag, er);
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			};
			handler.setUsePoolThread(true);
			LogUtils2
					.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
			// POST with parentId, childId and comments in the form body; callbacks run on the pool
			// thread.
			httpClient.post(url, params, handler);
		}
	}

	/**
	 * 向老师发送消息接口
	 * @param uid
	 * 	孩子id
	 * @param teacherId
	 * 	老师id
	 * @param content
	 * 	发送内容
	 * @param callback
	 */
	public static void addStudentMessage(String uid,int teacherId, String content,
                                         final ApiCallback<String, String> callback) {

		// Sends content from uid to teacherId. Any code but "1" is mapped to ERROR_CODE, so the
		// server's text never reaches the caller on failure.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			if (callback != null) {
				callback.onFailure(CODE_NOT_LOGIN);
			}
		} else {
			String url = addStudentMessageUrl;
			RequestParams params = new ScoreRequesParams();
			params.put("uid", uid);
			// teacherId is an int and is put as a number, serialised as its decimal text.
			params.put("teacherId", teacherId);
			params.put("content", content);
			AsyncHttpClient httpClient = HttpClientHolder.getClient();

			DataAsyncHttpResponseHandler handler = new DataAsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					String string = new String(body);
					try {
						JSONObject jsonObject = new JSONObject(string);
						String code = jsonObject.getString("code");
						String msg = jsonObject.getString("message");
						if (code.equals("1")) {
							if (callback != null) {
								callback.onSuccess(msg);
							}
						} else {
							if (callback != null) {
								callback.onFailure(ERROR_CODE);
							}
						}
					} catch (Exception e) {
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body,
						Throwable error) {
					String er = "addStudentMessage:" + statusCode;
					if (error != null) {
						er = er + error.getMessage();
					}
					LogUtils2.logError(logTag, er);
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			};
			handler.setUsePoolThread(true);
			LogUtils2
					.logError("SendRequest post: requestUrl:" + url + "?" + params.toString());
			// POST, pooled, so the callback runs on the client's worker thread.
			httpClient.post(url, params, handler);
		}
	}

	/**
	 * 获取公告详情接口
	 * @param noticeId
	 * 	公告id
	 * @param callback
	 */
	public static void getNoticeInfo(String noticeId, final ApiCallback<MsgBean, String> callback) {

		// Loads one notice by noticeId; on code "1" Gson reads "data" into a MsgBean. Other codes
		// end without a final callback.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			if (callback != null) {
				callback.onFailure(CODE_NOT_LOGIN);
			}
		} else {
			String url = getNoticeInfoUrl;
			RequestParams params = new ScoreRequesParams();
			params.put("noticeId", noticeId);
			AsyncHttpClient httpClient = HttpClientHolder.getClient();

			DataAsyncHttpResponseHandler handler = new DataAsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					String string = new String(body);
					try {
						JSONObject jsonObject = new JSONObject(string);
						// The whole parsed reply is logged at info level before the code check, so
						// notice contents appear in the log.
						LogUtils2.logInfo(jsonObject.toString());
						String code = jsonObject.getString("code");
							if (code.equals("1")) {
								String dataString = jsonObject.getString("data");
								Gson gson = new Gson();
								// Gson maps the "data" text straight onto MsgBean; fields absent
								// from the JSON keep their defaults.
								MsgBean msgBean = gson.fromJson(dataString,
                                        MsgBean.class);
								if (callback != null) {
									callback.onSuccess(msgBean);
								}
						}
					} catch (Exception e) {
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body,
						Throwable error) {
					String er = "sendMain:" + statusCode;
					if (error != null) {
						er = er + error.getMessage();
					}
					LogUtils2.logError(logTag, er);
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			};
			handler.setUsePoolThread(true);
			LogUtils2
					.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
			httpClient.get(url, params, handler);
		}
	}

	/**
	 * 学生表示已经看过公告通知
	 * @param noticeId
	 * 	公告id
	 * @param callback
	 */
	public static void markNoticeChecked(String noticeId,
                                         final ApiCallback<String, String> callback) {

		// Posts that a notice was read. On success the callback receives the code string itself,
		// which is "1" at that point; other codes end with no final callback.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			if (callback != null) {
				callback.onFailure(CODE_NOT_LOGIN);
			}
		} else {
			String url = noticeCheckedUrl;
			RequestParams params = new ScoreRequesParams();
			params.put("noticeId", noticeId);
			AsyncHttpClient httpClient = HttpClientHolder.getClient();

			DataAsyncHttpResponseHandler handler = new DataAsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					String string = new String(body);
					try {
						JSONObject jsonObject = new JSONObject(string);
						String code = jsonObject.getString("code");
						if (code.equals("1")) {
							if (callback != null) {
								callback.onSuccess(code);
							}
						}
					} catch (Exception e) {
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body,
						Throwable error) {
					String er = "sendMain:" + statusCode;
					if (error != null) {
						er = er + error.getMessage();
					}
					LogUtils2.logError(logTag, er);
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			};
			handler.setUsePoolThread(true);
			LogUtils2
					.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
			httpClient.post(url, params, handler);
		}
	}

	/**
	 * 获取私信列表
	 * @param uid
	 * 	用户id
	 * @param mark
	 * 	老师（t），学生（s）
	 * @param index
	 * 	分页序号
	 * @param limit
	 * 	每页条数
	 * @param callback
	 */
	public static void getScoreEmailList(String uid, String mark, String index, String limit,
            final ApiCallback<List<MailBoxBean>, String> callback) {

		// Pages private messages for uid. Code "1" delivers the parsed list; code "0" delivers
		// null through onSuccess, so a caller must accept a null list as an empty page.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			if (callback != null) {
				callback.onFailure(CODE_NOT_LOGIN);
			}
		} else {
			String url = getScoreEmailListUrl;
			RequestParams params = new ScoreRequesParams();
			params.put("uid", uid);
			params.put("mark", mark);
			params.put("index", index);
			params.put("limit", limit);
			AsyncHttpClient httpClient = HttpClientHolder.getClient();

			DataAsyncHttpResponseHandler handler = new DataAsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					String string = new String(body);
					try {
						JSONObject jsonObject = new JSONObject(string);
						String code = jsonObject.getString("code");
						if (code.equals("1")) {
							String dataString = jsonObject.getString("data");
							Gson gson = new Gson();
							// Gson reads "data" with a TypeToken for List<MailBoxBean>; the
							// anonymous subclass is what keeps the element type.
							List<MailBoxBean> itemBeans = gson.fromJson(dataString,
									new TypeToken<List<MailBoxBean>>() {
									}.getType());
							if (callback != null) {
								callback.onSuccess(itemBeans);
							}
						} else if (code.equals("0")) {
							if (callback != null) {
								// null, not an empty list, is what the caller receives here;
								// checking size() on it without a null test would throw.
								callback.onSuccess(null);
							}
						}
					} catch (Exception e) {
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body,
						Throwable error) {
					String er = "sendMain:" + statusCode;
					if (error != null) {
						er = er + error.getMessage();
					}
					LogUtils2.logError(logTag, er);
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			};
			handler.setUsePoolThread(true);
			LogUtils2
					.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
			httpClient.get(url, params, handler);
		}
	}

	/**
	 * 删除私信
	 * @param id
	 *  私信id
	 * @param mark
	 *  t	表示老师
	 *  s	表示学生
	 * @param callback
	 */
	public static void deleteScoreEmail(String id, String mark,
                                        final ApiCallback<String, String> callback) {

		// Deletes a message by id and mark. Both "1" and "0" reach onSuccess with the server
		// message, so the callback alone cannot tell a "0" reply from a successful one.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			if (callback != null) {
				callback.onFailure(CODE_NOT_LOGIN);
			}
		} else {
			String url = deleteScoreEmailUrl;
			RequestParams params = new ScoreRequesParams();
			params.put("id", id);
			params.put("mark", mark);
			AsyncHttpClient httpClient = HttpClientHolder.getClient();

			DataAsyncHttpResponseHandler handler = new DataAsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					String string = new String(body);
					try {
						JSONObject jsonObject = new JSONObject(string);
						String code = jsonObject.getString("code");
						String msg = jsonObject.getString("message");
						if (code.equals("1")) {
							if (callback != null) {
								callback.onSuccess(msg);
							}
						} else if (code.equals("0")) {
							if (callback != null) {
								callback.onSuccess(msg);
							}
						}
					} catch (Exception e) {
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body,
						Throwable error) {
					String er = "sendMain:" + statusCode;
					if (error != null) {
						er = er + error.getMessage();
					}
					LogUtils2.logError(logTag, er);
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			};
			handler.setUsePoolThread(true);
			LogUtils2
					.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
			// The delete is sent as a GET, so id and mark appear in the query string.
			httpClient.get(url, params, handler);
		}
	}

	/**
	 * 通过私信id获取私信信息
	 * @param id
	 *  私信id
	 * @param type
	 *  1 收到的私信，其他 发出的私信
	 * @param callback
	 */
	public static void getScoreEmailByType(String id, int type,
                                           final ApiCallback<ReciBean, String> callback) {

		// Loads one message by id from the received or the sent side. On "1" Gson reads "data"
		// into a ReciBean; "0" passes the server message; other codes end without a final
		// callback.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			if (callback != null) {
				callback.onFailure(CODE_NOT_LOGIN);
			}
		} else {
			String url;
			// Example: type 1 reads getScoreReceiveUrl, while 2, 0 or -1 all read getScoreSendUrl,
			// because only the value 1 is tested.
			if (type == 1) {
				url = getScoreReceiveUrl;
			} else {
				url = getScoreSendUrl;
			}
			RequestParams params = new ScoreRequesParams();
			params.put("id", id);
			AsyncHttpClient httpClient = HttpClientHolder.getClient();

			DataAsyncHttpResponseHandler handler = new DataAsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					String string = new String(body);
					try {
						JSONObject jsonObject = new JSONObject(string);
						String code = jsonObject.getString("code");
						String msg = jsonObject.getString("message");
						if (code.equals("1")) {
							if (callback != null) {
								String dataString = jsonObject.getString("data");
								Gson gson = new Gson();
								ReciBean msgBean = gson.fromJson(dataString,
                                        ReciBean.class);
								callback.onSuccess(msgBean);
							}
						} else if (code.equals("0")) {
							if (callback != null) {
								callback.onFailure(msg);
							}
						}
					} catch (Exception e) {
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body,
						Throwable error) {
					String er = "sendMain:" + statusCode;
					if (error != null) {
						er = er + error.getMessage();
					}
					LogUtils2.logError(logTag, er);
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			};
			handler.setUsePoolThread(true);
			LogUtils2
					.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
			httpClient.get(url, params, handler);
		}
	}
	
	/**
	 * 获取文件下载地址
	 * @param callback
	 */
	public static void getMaterialInfo(String uid, String materialId,
                                       final ApiCallback<String, String> callback) {

		// Resolves the download path of materialId for uid and returns data.filePath as the
		// success value.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			if (callback != null) {
				callback.onFailure(CODE_NOT_LOGIN);
			}
		} else {
			String url = getMaterialInfoUrl;
			RequestParams params = new ScoreRequesParams();
			params.put("uid", uid);
			params.put("materialId", materialId);
			AsyncHttpClient httpClient = HttpClientHolder.getClient();

			DataAsyncHttpResponseHandler handler = new DataAsyncHttpResponseHandler() {
				private JSONObject data;
				private String filePath;
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					String string = new String(body);
					try {
						JSONObject jsonObject = new JSONObject(string);
						String code = jsonObject.getString("code");
						// data and its filePath are read before the code check, so a reply lacking
						// them fails with ERROR_CODE whatever its code, and a reply that has them
						// but another code ends without a final callback.
						data = jsonObject.getJSONObject("data");
						filePath = data.getString("filePath");
						if (code.equals("1")) {
							if (callback != null) {
								callback.onSuccess(filePath);
							}
						}
					} catch (Exception e) {
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body,
						Throwable error) {
					String er = "sendMain:" + statusCode;
					if (error != null) {
						er = er + error.getMessage();
					}
					LogUtils2.logError(logTag, er);
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			};
			handler.setUsePoolThread(true);
			LogUtils2
					.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
			// GET with uid and materialId in the query; callbacks run on the pool thread.
			httpClient.get(url, params, handler);
		}
	}

	/**
	 * 获取我的错题
	 */
	public static void getMyErrorRecords(String uid, String page, String pageSize, String projectCode, String subjectCode,
			String moduleCode , final ApiCallback<ErrorRecordBean, String> callback) {
		// Fetches one page of wrong-answer records filtered by project, subject and module codes.
		// On "1" Gson reads "data" as a single ErrorRecordBean object, not a list; "0" passes the
		// server message; other codes end with no final callback.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			if (callback != null) {
				callback.onFailure(CODE_NOT_LOGIN);
			}
		} else {
			String url = myErrorRecordsUrl;
			RequestParams params = new ScoreRequesParams();
			params.put("uid", uid);
			params.put("moduleCode", moduleCode);
			params.put("subjectCode", subjectCode);
			params.put("projectCode", projectCode);
			params.put("page", page);
			params.put("pageSize", pageSize);
			AsyncHttpClient httpClient = HttpClientHolder.getClient();
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					String temp = new String(body);
					LogUtils2.logInfo("onSuccess:" + body.toString());
					try {
						JSONObject jsobj = new JSONObject(temp);
						String code = jsobj.getString("code");
						String message = jsobj.getString("message");
						if (code.equals("1")) {
							if (callback != null){
								String jsonArray = jsobj.getString("data");
								Gson gson = new Gson();
								ErrorRecordBean errorRecordBean = gson.fromJson(jsonArray , ErrorRecordBean.class);
								callback.onSuccess(errorRecordBean);
							}
						} else if (code.equals("0")) {
							// "0" hands the server message to onFailure; this is the only code
							// besides "1" that produces a callback here.
							if (callback != null)
								callback.onFailure(message);
						}
					} catch (Exception e) {
						if (callback != null)
							callback.onFailure(ERROR_CODE);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body,
						Throwable error) {
					// Transport failures are logged at info level and reported as ERROR_CODE.
					String er = "getErrorExerciseList:" + statusCode;
					if (error != null) {
						er = er + error.getMessage();
					}
					LogUtils2.logInfo("onFailure", er);
					if (callback != null)
						callback.onFailure(ERROR_CODE);
				}
			};
			handler.setUsePoolThread(true);
			LogUtils2
					.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
			// GET with the six filter and paging values in the query string.
			httpClient.get(url, params, handler);
		}
	}

	/**
	 * 获取我的专属练习
	 */
	public static void getMySubjectRecords(String uid, String page, String pageSize,
			String projectCode, String subjectCode, String moduleCode, final ApiCallback<ErrorRecordBean, String> callback) {
		// Same request shape and parsing as getMyErrorRecords, but against mySubjectRecordsUrl;
		// the reply is still read as an ErrorRecordBean.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			if (callback != null) {
				callback.onFailure(CODE_NOT_LOGIN);
			}
		} else {
			String url = mySubjectRecordsUrl;
			RequestParams params = new ScoreRequesParams();
			params.put("uid", uid);
			params.put("moduleCode", moduleCode);
			params.put("subjectCode", subjectCode);
			params.put("projectCode", projectCode);
			params.put("page", page);
			params.put("pageSize", pageSize);
			AsyncHttpClient httpClient = HttpClientHolder.getClient();
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					String temp = new String(body);
					LogUtils2.logInfo("onSuccess:" + body.toString());
					try {
						JSONObject jsobj = new JSONObject(temp);
						String code = jsobj.getString("code");
						String message = jsobj.getString("message");
						if (code.equals("1")) {
							if (callback != null){
								String jsonArray = jsobj.getString("data");
								Gson gson = new Gson();
                                ErrorRecordBean errorRecordBean = gson.fromJson(jsonArray , ErrorRecordBean.class);
								callback.onSuccess(errorRecordBean);
							}
						} else if (code.equals("0")) {
							if (callback != null)
								callback.onFailure(message);
						}
					} catch (Exception e) {
						if (callback != null)
							callback.onFailure(ERROR_CODE);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body,
						Throwable error) {
					String er = "getErrorExerciseList:" + statusCode;
					if (error != null) {
						er = er + error.getMessage();
					}
					LogUtils2.logInfo("onFailure", er);
					if (callback != null)
						callback.onFailure(ERROR_CODE);
				}
			};
			handler.setUsePoolThread(true);
			LogUtils2
					.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
			// GET with the same six query values as the wrong-answer call.
			httpClient.get(url, params, handler);
		}
	}

	/**
	 * 获取我的收藏
	 */
	public static void getMyCollectRecords(String uid, String page, String pageSize,
										   String projectCode, String subjectCode, String moduleCode, final ApiCallback<CollectRecordBean, String> callback) {
		// Same six values as the two calls above, sent to myCollectRecordsUrl, with "data" read as
		// a CollectRecordBean; "0" passes the server message and other codes end without a final
		// callback.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			if (callback != null) {
				callback.onFailure(CODE_NOT_LOGIN);
			}
		} else {
			String url = myCollectRecordsUrl;
			RequestParams params = new ScoreRequesParams();
			params.put("uid", uid);
			params.put("moduleCode", moduleCode);
			params.put("projectCode", projectCode);
			params.put("subjectCode", subjectCode);
			params.put("page", page);
			params.put("pageSize", pageSize);
			AsyncHttpClient httpClient = HttpClientHolder.getClient();
			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					String temp = new String(body);
					LogUtils2.logInfo("onSuccess:" + body.toString());
					try {
						JSONObject jsobj = new JSONObject(temp);
						String code = jsobj.getString("code");
						String message = jsobj.getString("message");
						if (code.equals("1")) {
							if (callback != null){
								String jsonArray = jsobj.getString("data");
								Gson gson = new Gson();
								CollectRecordBean collectRecordBean = gson.fromJson(jsonArray , CollectRecordBean.class);
								callback.onSuccess(collectRecordBean);
							}
						} else if (code.equals("0")) {
							if (callback != null)
								callback.onFailure(message);
						}
					} catch (Exception e) {
						if (callback != null)
							callback.onFailure(ERROR_CODE);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body,
						Throwable error) {
					String er = "getErrorExerciseList:" + statusCode;
					if (error != null) {
						er = er + error.getMessage();
					}
					LogUtils2.logInfo("onFailure", er);
					if (callback != null)
						callback.onFailure(ERROR_CODE);
				}
			};
			handler.setUsePoolThread(true);
			LogUtils2
					.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
			httpClient.get(url, params, handler);
		}
	}

	/**
	 * 获取排行：
	 * (在"findLatelyExamRankListUrl"，"findLatelyClassRankListUrl"中classNum无需传递；
	 * 只有在"classRankListUrl"中classNum才需要传递。)
	 * @param uid
	 * @param type(1:近期考试全网排行；2:近期考试本班排行；3:(classNum值)班级排行)
	 * @param classNum 班级编号
	 * @param callback
	 */
	public static void getRankList(String uid, int type, String classNum,
			final ApiCallback<RakBean, String> callback) {
		// Loads one rank list for uid; on "1" Gson reads "data" into a RakBean, and any other code
		// hands the server message to onFailure.
		if (callback != null) {
            callback.onStart();
        }
		if (!AppUtils.isNetworkAvailable()) {
			if (callback != null) {
				callback.onFailure(CODE_NOT_LOGIN);
			}
		} else {
			RequestParams params = new ScoreRequesParams();
			params.put("uid", uid);
			String url = "";
			if(type == 1){
				url = findLatelyExamRankListUrl;
			} else if(type == 2){
				url = findLatelyClassRankListUrl;
			} else if(type == 3){
				// classNum is put only in this branch, so for types 1 and 2 a supplied classNum is
				// not sent.
				params.put("classNum", classNum);
				url = classRankListUrl;
			}
			AsyncHttpClient httpClient = HttpClientHolder.getClient();
			DataAsyncHttpResponseHandler handler = new DataAsyncHttpResponseHandler() {
				private JSONObject data;
				private String filePath;
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					String string = new String(body);
					try {
						JSONObject jsonObject = new JSONObject(string);
						String code = jsonObject.getString("code");
						String message = jsonObject.getString("message");
						// Unlike several list calls here, every non-"1" code reaches the caller as
						// server text; ERROR_CODE is left for parse and transport errors.
						if (code.equals("1")) {
							if (callback != null) {
								String dataString = jsonObject.getString("data");
								Gson gson = new Gson();
								RakBean rakBean = gson.fromJson(dataString,
										RakBean.class);
								callback.onSuccess(rakBean);
							}
						} else {
							if (callback != null) {
								callback.onFailure(message);
							}
						}
					} catch (Exception e) {
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body,
						Throwable error) {
					String er = "sendMain:" + statusCode;
					if (error != null) {
						er = er + error.getMessage();
					}
					LogUtils2.logError(logTag, er);
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			};
			handler.setUsePoolThread(true);
			LogUtils2
		.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
			// GET to the URL chosen above, with uid and, for type 3, classNum in the query.
			httpClient.get(url, params, handler);
		}
	}


    /**
     * Pages the user's gold records; on code "1" Gson reads "data" as a List<GoldDetailBean>, and
     * other codes end with no final callback.
     */
    public static void fetchGoldList(String uid, String page, String pageSize, final ApiCallback<List<GoldDetailBean>, String> callback) {
        com.loopj.android.http.AsyncHttpClient asyncHttpClient;
        com.loopj.android.http.DataAsyncHttpResponseHandler handler;
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = goldListUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("uid", uid);
            params.put("page", page);
            params.put("pageSize", pageSize);
            // The client and handler locals are declared before the network check and assigned
            // only on the request path.
            asyncHttpClient = HttpClientHolder.getClient();
            handler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String errCode = jsonObject.getString("code");
                        if (errCode.equals("1")) {
                            if (callback != null) {
                                Gson gson = new Gson();
                                // The anonymous TypeToken keeps GoldDetailBean as the element type
                                // when Gson builds the list.
                                List<GoldDetailBean> listShow = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<GoldDetailBean>>() {
                                }.getType());
                                callback.onSuccess(listShow);
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    String logThrowable = "sendMain:" + statusCode;
                    if (error != null) {
                        logThrowable += error.getMessage();
                    }
                    LogUtils2.logError(logTag, logThrowable);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            // Pooled delivery: the callback runs on the client's worker thread.
            handler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            asyncHttpClient.get(requestUrl, params, handler);
        }
    }

    /**
     * Reads practice history for uid within a project and subject; "data" becomes a List<OldBean>
     * on code "1", and other codes end with no final callback.
     */
    public static void fetchHistory(String uid, String projectCode, String subjectCode, final ApiCallback<List<OldBean>, String> callback) {
        com.loopj.android.http.AsyncHttpClient asyncHttpClient;
        com.loopj.android.http.DataAsyncHttpResponseHandler handler;
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = historyUrl;
            ScoreRequesParams params = new ScoreRequesParams();
            params.put("uid", uid);
            params.put("projectCode", projectCode);
            params.put("subjectCode", subjectCode);
            asyncHttpClient = HttpClientHolder.getClient();
            handler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String errCode = jsonObject.getString("code");
                        if (errCode.equals("1")) {
                            if (callback != null) {
                                Gson gson = new Gson();
                                // A "data" value that is not a JSON array of OldBean makes Gson
                                // throw and the caller gets ERROR_CODE.
                                List<OldBean> oldBeens = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<OldBean>>() {
                                }.getType());
                                callback.onSuccess(oldBeens);
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    String logThrowable = "sendMain:" + statusCode;
                    if (error != null) {
                        logThrowable += error.getMessage();
                    }
                    LogUtils2.logError(logTag, logThrowable);

                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            handler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            asyncHttpClient.get(requestUrl, params, handler);
        }
    }

    /**
     * Reads answer records for one paper in a class. The reply's data.index is written to
     * preferences under "key_sp_old_index" before the code check, so any reply carrying that field
     * updates the stored value, whatever its code.
     */
    public static void fetchPaperRecords(String uid, String classNum, String paperId, final ApiCallback<List<HisotBean.ResultEntity>, String> callback) {
        com.loopj.android.http.AsyncHttpClient asyncHttpClient;
        com.loopj.android.http.DataAsyncHttpResponseHandler handler;
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = paperRecordsUrl;
            ScoreRequesParams params = new ScoreRequesParams();
            params.put("uid", uid);
            params.put("classNum", classNum);
            params.put("paperId", paperId);
            asyncHttpClient = HttpClientHolder.getClient();
            handler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String errCode = jsonObject.getString("code");
                        // Example: data {"index":"3","result":[r1]} stores "3" and delivers a
                        // one-element list; a reply without data.index throws here and stores
                        // nothing.
                        String index = jsonObject.getJSONObject("data").getString("index");
                        AppUtils.putPrefString(null, "key_sp_old_index", index);
                        if (errCode.equals("1")) {
                            if (callback != null) {
                                Gson gson = new Gson();
                                // The list sits under data.result here, whereas fetchModuleRecords
                                // reads it directly from "data".
                                List<HisotBean.ResultEntity> oldBeens = gson.fromJson(jsonObject.getJSONObject("data").getString("result"), new TypeToken<List<HisotBean.ResultEntity>>() {
                                }.getType());
                                callback.onSuccess(oldBeens);
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    String logThrowable = "sendMain:" + statusCode;
                    if (error != null) {
                        logThrowable += error.getMessage();
                    }
                    LogUtils2.logError(logTag, logThrowable);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            handler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            asyncHttpClient.get(requestUrl, params, handler);
        }
    }

    /**
     * Reads answer records for one module in a class; on "1" "data" itself is the list of
     * HisotBean.ResultEntity, and no index is stored in preferences.
     */
    public static void fetchModuleRecords(String uid, String classNum, String moduleCode, final ApiCallback<List<HisotBean.ResultEntity>, String> callback) {
        com.loopj.android.http.AsyncHttpClient asyncHttpClient;
        com.loopj.android.http.DataAsyncHttpResponseHandler handler;
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = moduleRecordsUrl;
            ScoreRequesParams params = new ScoreRequesParams();
            params.put("uid", uid);
            params.put("classNum", classNum);
            params.put("moduleCode", moduleCode);
            asyncHttpClient = HttpClientHolder.getClient();
            handler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String errCode = jsonObject.getString("code");
                        if (errCode.equals("1")) {
                            if (callback != null) {
                                Gson gson = new Gson();
                                // The list is read straight from "data"; a reply shaped like
                                // fetchPaperRecords' object would make Gson throw and give
                                // ERROR_CODE.
                                List<HisotBean.ResultEntity> oldBeens = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<HisotBean.ResultEntity>>() {
                                }.getType());
                                callback.onSuccess(oldBeens);
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    String logThrowable = "sendMain:" + statusCode;
                    if (error != null) {
                        logThrowable += error.getMessage();
                    }
                    LogUtils2.logError(logTag, logThrowable);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            handler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            asyncHttpClient.get(requestUrl, params, handler);
        }
    }

    /**
     * Asks for the current app version and reports it as a four-element array in this order:
     * version, update log, download address, update flag.
     */
    public static void fetchAppVersions(final ApiCallback<String[], String> callback) {
        com.loopj.android.http.AsyncHttpClient asyncHttpClient;
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = appVersionsUrl;
            RequestParams params = new ScoreRequesParams();
            // debugEnabled switches the reported system to "android-pad"; the chosen value goes
            // into the query string.
            if (debugEnabled) {
                params.put("system", "android-pad");

            } else {
                params.put("system", "android");
            }
            asyncHttpClient = HttpClientHolder.getClient();
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            // This handler is built with the main Looper and no setUsePoolThread call, so its
            // callbacks run on the main thread.
            asyncHttpClient.get(requestUrl, params, new com.loopj.android.http.AsyncHttpResponseHandler(Looper.getMainLooper()) {
                private JSONObject data;

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // "code" is not consulted; any reply carrying these data fields is
                        // accepted, and a missing one throws into ERROR_CODE.
                        data = jsonObject.getJSONObject("data");
                        String appVersion = data.getString("APP_VERSION");
                        JSONArray jsonArray = data.getJSONArray("APP_UPDATE_LOG");
                        StringBuffer sb = new StringBuffer();
                        // The log lines are joined with "<br>" between entries and none after the
                        // last: ["a","b","c"] becomes "a<br>b<br>c", and an empty array gives an
                        // empty log.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (i < jsonArray.length() - 1) {
                                sb.append(jsonArray.getString(i) + "<br>");
                            } else {
                                sb.append(jsonArray.getString(i));
                            }
                        }
                        String appDownUrl = data.getString("APP_DOWN_URL");
                        String isUpdate = data.getString("IS_UPDATE");
                        // When TextUtils.isEmpty reports the version empty, the call ends with no
                        // final callback.
                        if (!TextUtils.isEmpty(appVersion)) {
                            // Index 0 is the version, 1 the joined log, 2 the download address and
                            // 3 the update flag; callers read the array by these positions.
                            String[] strings = {appVersion, sb.toString(), appDownUrl, isUpdate};
                            if (callback != null) {
                                callback.onSuccess(strings);
                            }
                        }
                    } catch (Exception e) {
                        // Any missing data field or non-array APP_UPDATE_LOG ends here as
                        // ERROR_CODE.
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    String logThrowable = "obtainSubscription_Acme:" + statusCode;
                    if (error != null) {
                        logThrowable += error.getMessage();
                    }
                    // Transport failures are logged under logTag and reported as ERROR_CODE on the
                    // main thread.
                    LogUtils2.logError(logTag, logThrowable);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            });
        }
    }

    /**
     * 获取金币奖励
     *
     * @param callback
     */
    public static void fetchTaskGolds(String uid, final ApiCallback<GoldLibBean, String> callback) {
        // Requests task gold data for uid with a fixed "type" of "get_task_golds". On "1" Gson
        // reads "data" into a GoldLibBean; any other code gives ERROR_CODE.
        com.loopj.android.http.AsyncHttpClient asyncHttpClient;
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = taskListUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("type", "get_task_golds");
            params.put("uid", uid);
            asyncHttpClient = HttpClientHolder.getClient();
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            // Built with the main Looper, so onSuccess and onFailure run on the main thread; no
            // pool-thread setting is applied.
            asyncHttpClient.get(requestUrl, params, new com.loopj.android.http.AsyncHttpResponseHandler(Looper.getMainLooper()) {
                private JSONObject data;

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String errCode = jsonObject.getString("code");
                        if (errCode.equals("1")) {
                            if (callback != null) {
                                Gson gson = new Gson();
                                GoldLibBean libBean = gson.fromJson(jsonObject.getString("data"), GoldLibBean.class);
                                callback.onSuccess(libBean);
                            }
                        } else {
                            // Non-"1" codes are reported as ERROR_CODE, the same value a parse
                            // failure gives.
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    String logThrowable = "obtainSubscription_Acme:" + statusCode;
                    if (error != null) {
                        logThrowable += error.getMessage();
                    }
                    LogUtils2.logError(logTag, logThrowable);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            });
        }
    }

    /**
     * 增加留言
     *
     * @param uid
     * @param teacherId
     * @param supervisorId
     * @param content
     * @param moduleCode
     * @param callback
     */
    public static void addClassMessage(String uid, String teacherId, String supervisorId, String content,
                                       String moduleCode,String classId, final ApiCallback<String, String> callback) {
        // Posts a message tied to a class module, naming teacher and supervisor. Success returns a
        // fixed text rather than the server message; any other code gives ERROR_CODE.
        com.loopj.android.http.AsyncHttpClient asyncHttpClient;
        com.loopj.android.http.DataAsyncHttpResponseHandler handler;
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = addMessageByClassModuleUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("uid", uid);
            params.put("teacherId", teacherId);
            params.put("supervisorId", supervisorId);
            params.put("content", content);
            params.put("moduleCode", moduleCode);
            params.put("classId", classId);
            asyncHttpClient = HttpClientHolder.getClient();
            handler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String errCode = jsonObject.getString("code");
                        if (errCode.equals("1")) {
                            if (callback != null) {
                                // The fixed success text is chosen here, so the server's own
                                // message is not passed on.
                                callback.onSuccess("留言成功！");
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    String logThrowable = "sendMain:" + statusCode;
                    if (error != null) {
                        logThrowable += error.getMessage();
                    }
                    LogUtils2.logError(logTag, logThrowable);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            handler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            // POST with the six values in the form body; callbacks run on the pool thread.
            asyncHttpClient.post(requestUrl, params, handler);
        }
    }

    /**
     * 获取留言列表
     *
     * @param uid
     * @param moduleCode
     * @param classId
     * @param index
     * @param limit
     * @param callback
     */
    public static void fetchClassMessages(String uid, String moduleCode, String classId, String index, String limit,
                                          final ApiCallback<List<AddMsgBean>, String> callback) {
        // Pages messages for one module of a class, index and limit set by the caller. On "1"
        // "data" becomes a List<AddMsgBean>; any other code gives ERROR_CODE.
        com.loopj.android.http.AsyncHttpClient asyncHttpClient;
        com.loopj.android.http.DataAsyncHttpResponseHandler handler;
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = messageListUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("uid", uid);
            params.put("moduleCode", moduleCode);
            params.put("classId", classId);
            params.put("index", index);
            params.put("limit", limit);
            asyncHttpClient = HttpClientHolder.getClient();
            handler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String errCode = jsonObject.getString("code");
                        if (errCode.equals("1")) {
                            if (callback != null) {
                                Gson gson = new Gson();
                                // Gson builds the list through an anonymous TypeToken for
                                // AddMsgBean.
                                List<AddMsgBean> listShow = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<AddMsgBean>>() {
                                }.getType());
                                callback.onSuccess(listShow);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    String logThrowable = "sendMain:" + statusCode;
                    if (error != null) {
                        logThrowable += error.getMessage();
                    }
                    LogUtils2.logError(logTag, logThrowable);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            handler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            asyncHttpClient.get(requestUrl, params, handler);
        }
    }

    /**
     * 回复留言
     *
     * @param uid
     * @param repUid
     * @param repId
     * @param content
     * @param callback
     */
    public static void replyClassMessage(String uid, String repUid, String repId, String content,
                                         final ApiCallback<String, String> callback) {
        // Replies to a message: repUid is sent as "reviewerId" and repId as "messageId". Success
        // returns a fixed text; any other code gives ERROR_CODE.
        com.loopj.android.http.AsyncHttpClient asyncHttpClient;
        com.loopj.android.http.DataAsyncHttpResponseHandler handler;
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = replyMessageUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("uid", uid);
            // The argument names differ from the wire names, and both ids are Strings, so swapping
            // the arguments at a call site sends them under the wrong names without a compile
            // error.
            params.put("reviewerId", repUid);
            params.put("messageId", repId);
            params.put("content", content);
            asyncHttpClient = HttpClientHolder.getClient();
            handler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String errCode = jsonObject.getString("code");
                        if (errCode.equals("1")) {
                            if (callback != null) {
                                // Fixed success text again; the server's message is not read in
                                // this handler.
                                callback.onSuccess("回复成功！");
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    String logThrowable = "sendMain:" + statusCode;
                    if (error != null) {
                        logThrowable += error.getMessage();
                    }
                    LogUtils2.logError(logTag, logThrowable);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            handler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            asyncHttpClient.post(requestUrl, params, handler);
        }
    }

    /**
     * 删除收藏试题
     *
     * @param questionId
     * @param callback
     */
    public static void deleteCollectQuestion(String questionId, final ApiCallback<String, String> callback) {
        // Deletes a saved question by id. Code "1" returns the server message as success, "0"
        // returns it as a failure, and another code gives ERROR_CODE.
        com.loopj.android.http.AsyncHttpClient asyncHttpClient;
        com.loopj.android.http.DataAsyncHttpResponseHandler handler;
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = deleteCollectQuestionUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("id", questionId);
            asyncHttpClient = HttpClientHolder.getClient();
            handler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String errCode = jsonObject.getString("code");
                        String errMsg = jsonObject.getString("message");
                        if (errCode.equals("1")) {
                            if (callback != null) {
                                callback.onSuccess(errMsg);
                            }

                        } else if (errCode.equals("0")) {

                            if (callback != null) {
                                // "0" carries server text to onFailure, which sets it apart from
                                // the ERROR_CODE given for other codes.
                                callback.onFailure(errMsg);
                            }

                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    String logThrowable = "deleteErrorScoreQuestion:" + statusCode;
                    if (error != null) {
                        logThrowable += error.getMessage();
                    }
                    LogUtils2.logError(logTag, logThrowable);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };

            handler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            // POST with id in the form body; callbacks run on the pool thread.
            asyncHttpClient.post(requestUrl, params, handler);
        }
    }

    /**
     * 收藏错题
     *
     * @param id
     * @param callback
     */
    public static void collectErrorQuestion(String id, final ApiCallback<String, String> callback) {
        // Saves a wrong-answer question by id; reply handling matches deleteCollectQuestion, with
        // "0" passing the server message to onFailure.
        com.loopj.android.http.AsyncHttpClient asyncHttpClient;
        com.loopj.android.http.DataAsyncHttpResponseHandler handler;
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = collectErrorQuestionUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("id", id);
            asyncHttpClient = HttpClientHolder.getClient();
            handler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String errCode = jsonObject.getString("code");
                        String errMsg = jsonObject.getString("message");
                        if (errCode.equals("1")) {
                            if (callback != null) {
                                callback.onSuccess(errMsg);
                            }

                        } else if (errCode.equals("0")) {

                            if (callback != null) {
                                // The failure text for "0" is the server's own message, so callers
                                // showing it depend on the server's wording.
                                callback.onFailure(errMsg);
                            }

                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    String logThrowable = "deleteErrorScoreQuestion:" + statusCode;
                    if (error != null) {
                        logThrowable += error.getMessage();
                    }
                    LogUtils2.logError(logTag, logThrowable);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };

            handler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            asyncHttpClient.post(requestUrl, params, handler);
        }
    }

    /**
     * 取消收藏错题
     *
     * @param id
     * @param callback
     */
    public static void cancelCollectQuestion(String id, final ApiCallback<String, String> callback) {
        // This one-argument overload reverses collectErrorQuestion through
        // cancelCollectErrorQuestionUrl. The two-argument overload below targets
        // CANCEL_COLLECT_URL and also sends a question number, so the overload chosen decides the
        // endpoint.
        com.loopj.android.http.AsyncHttpClient asyncHttpClient;
        com.loopj.android.http.DataAsyncHttpResponseHandler handler;
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = cancelCollectErrorQuestionUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("id", id);
            asyncHttpClient = HttpClientHolder.getClient();
            handler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String errCode = jsonObject.getString("code");
                        String errMsg = jsonObject.getString("message");
                        if (errCode.equals("1")) {
                            if (callback != null) {
                                callback.onSuccess(errMsg);
                            }

                        } else if (errCode.equals("0")) {

                            if (callback != null) {
                                // "0" hands the server message to onFailure; other non-"1" codes
                                // give ERROR_CODE.
                                callback.onFailure(errMsg);
                            }

                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    String logThrowable = "deleteErrorScoreQuestion:" + statusCode;
                    if (error != null) {
                        logThrowable += error.getMessage();
                    }
                    LogUtils2.logError(logTag, logThrowable);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };

            handler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            asyncHttpClient.post(requestUrl, params, handler);
        }
    }

    /**
     * 删除错题
     * @param questionId
     * @param callback
     */
    public static void deleteErrorQuestion(final String questionId,final ApiCallback<String, String> callback) {
        // Removes a question from the wrong-answer list by id, posting it as "id". "1" gives the
        // server message as success, "0" as failure, other codes ERROR_CODE.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            final String requestUrl = deleteErrorQuestionUrl;
            RequestParams parameter = new ScoreRequesParams();

                parameter.put("id", questionId);

            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str2 = new String(responseBody);
                    try {
                        JSONObject jsonObject2 = new JSONObject(str2);
                        String code = jsonObject2.getString("code");
                        String msg = jsonObject2.getString("message");
                        if (code.equals("1")) {
                            if (callback != null) {
                                callback.onSuccess(msg);
                            }
                        } else if (code.equals("0")) {
                            if (callback != null) {
                                callback.onFailure(msg);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }

                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable e) {
                    String error = "deleteErrorScoreQuestion:" + statusCode;
                    if (e != null)
                        error = error + e.getMessage();
                    LogUtils2.logError(logTag, error);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + parameter.toString());
            // POST with the id in the form body.
            client.post(requestUrl, parameter, responseHandler);
        }
    }

    /**
     * 批改列表
     * @param uid
     * @param page
     * @param pageSize
     * @param callback
     */
    public static void getMarkList(String uid, String page, String pageSize,
                                     final ApiCallback<List<MarkBean.DataEntity>, String> callback) {
        // Pages marking entries for uid, with a fixed "type" of "100000" sent alongside. On "1"
        // "data" becomes a List<MarkBean.DataEntity>; "0" passes the message; other codes give
        // ERROR_CODE.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            final String requestUrl = getMarkListUrl;
            ScoreRequesParams parameter = new ScoreRequesParams();
            parameter.put("uid", uid);
            parameter.put("page", page);
            parameter.put("type", "100000");
            parameter.put("pageSize", pageSize);
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str2 = new String(responseBody);
                    try {
                        JSONObject jsonObject2 = new JSONObject(str2);
                        String code = jsonObject2.getString("code");
                        String msg = jsonObject2.getString("message");
                        if (code.equals("1")) {
                            if (callback != null) {
                                Gson gson = new Gson();
                                // Gson builds the list of MarkBean.DataEntity through an anonymous
                                // TypeToken.
                                List<MarkBean.DataEntity> mData = gson.fromJson(jsonObject2.getString("data"),
                                        new TypeToken<List<MarkBean.DataEntity>>() {}.getType());
                                callback.onSuccess(mData);
                            }
                        } else if (code.equals("0")) {
                            if (callback != null) {
                                callback.onFailure(msg);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }

                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable e) {
                    String error = "deleteErrorScoreQuestion:" + statusCode;
                    if (e != null)
                        error = error + e.getMessage();
                    LogUtils2.logError(logTag, error);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + parameter.toString());
            client.get(requestUrl, parameter, responseHandler);
        }
    }

    /**
     * 老师列表
     * @param uid
     * @param callback
     */
    public static void getTeacherList(String uid, final ApiCallback<List<ChTeanBean.DataEntity>, String> callback) {
        // Lists teachers from the marking endpoint for uid; "data" becomes a
        // List<ChTeanBean.DataEntity>. "0" passes the server message, another code gives
        // ERROR_CODE.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            final String requestUrl = getTeacherListUrl;
            RequestParams parameter = new ScoreRequesParams();
            parameter.put("uid", uid);
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str2 = new String(responseBody);
                    try {
                        JSONObject jsonObject2 = new JSONObject(str2);
                        String code = jsonObject2.getString("code");
                        String msg = jsonObject2.getString("message");
                        if (code.equals("1")) {
                            if (callback != null) {
                                Gson gson = new Gson();
                                // The element type ChTeanBean.DataEntity is kept by the anonymous
                                // TypeToken.
                                List<ChTeanBean.DataEntity> mData = gson.fromJson(jsonObject2.getString("data"), new TypeToken<List<ChTeanBean.DataEntity>>() {}.getType());
                                callback.onSuccess(mData);
                            }
                        } else if (code.equals("0")) {
                            if (callback != null) {
                                callback.onFailure(msg);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }

                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable e) {
                    String error = "deleteErrorScoreQuestion:" + statusCode;
                    if (e != null)
                        error = error + e.getMessage();
                    LogUtils2.logError(logTag, error);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + parameter.toString());
            client.get(requestUrl, parameter, responseHandler);
        }
    }

    /**
     * 提交批改
     * @param callback
     */
    public static void addMarking(String teacherId,String uid,String title,String words,final ArrayList<String> imgPaths,final ApiCallback<String, String> callback) {
        // Posts a marking request with title, text and images through the com.lidroid.xutils
        // types, signed like the other uploads. On "1" a fixed success string is delivered; other
        // codes end with no final callback.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = addMarkingAndroidUrl;
            com.lidroid.xutils.c httpUtils = new com.lidroid.xutils.c(10000);
            com.lidroid.xutils.http.b_2 params = new com.lidroid.xutils.http.b_2();
            params.d("teacherId", teacherId);
            params.d("uid", uid);
            params.d("title", title);
            params.d("words", words);
            // The timestamp comes from StringUtils.formatTimestamp over getTimestamp, a different
            // helper pair from updateMyInformation's; sign still covers timestamp followed by
            // token.
            String timestamp = StringUtils.formatTimestamp(StringUtils.getTimestamp());
            String token = AppUtils.getPrefString(null, "key_sp_accessToken", "");
            String sign = SignUtils.sign(timestamp + token);
            params.d("timestamp", timestamp);
            params.d("token", token);
            params.d("sign", sign);
            // Part names follow list position, not the number of images sent: with paths [p1,
            // missing, p3] the request carries "pic1" and "pic3" and no "pic2".
            for (int i=0;i<imgPaths.size();i++){
                File file = new File(imgPaths.get(i));
                if (file.exists()){
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // The bounds-only decode reads the image header; outMimeType stays null when
                    // the file cannot be decoded, and that null becomes the content type.
                    BitmapFactory.decodeFile(imgPaths.get(i), options);
                    String mimetype = options.outMimeType;
                    params.a("pic"+(i+1), file, mimetype);
                }
            }
            LogUtils2.logError( "httpUtils:"+"post"+ " requestUrl:" + requestUrl + "?" + params.c());
            // Sent asynchronously; the result arrives through one of the two overrides below after
            // this method has returned.
            httpUtils.a(HttpRequest.HttpMethod.POST, requestUrl, params, new d<String>() {

                @Override
                public void a(com.lidroid.xutils.http.c<String> arg0) {
                    // The result text is read from the response's a field and parsed as the JSON
                    // envelope.
                    String result = arg0.a;
                    LogUtils2.logInfo("xutils:" + result);
                    try {
                        JSONObject jsonObject2 = new JSONObject(arg0.a);
                        String code = jsonObject2.getString("code");
                        String msg = jsonObject2.getString("message");
                        if ("1".equals(code)) {
                            //提交成功
                            callback.onSuccess("\u63d0\u4ea4\u6210\u529f\uff01");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }

                }

                @Override
                public void a(HttpException e, String string) {
                    // Transport failures log the message text and exception and give the caller
                    // ERROR_CODE.
                    String error = "saveInformation:" + string;
                    if (e != null)
                        error = error + e.getMessage();
                    LogUtils2.logError(logTag, error);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }

            });

        }

    }


    /**
     * 批改详情
     * @param uid
     * @param callback
     */
    public static void getMarking(String uid, final ApiCallback<ReviewDetailBean, String> callback) {
        // Loads marking details for one id: the uid argument is sent as "id", with a fixed "type"
        // of "170000". On "1" "data" becomes a ReviewDetailBean; any other code gives ERROR_CODE.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            final String requestUrl = getMarkingUrl;
            RequestParams parameter = new ScoreRequesParams();
            parameter.put("id", uid);
            parameter.put("type", "170000");
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str2 = new String(responseBody);
                    try {
                        JSONObject jsonObject2 = new JSONObject(str2);
                        String code = jsonObject2.getString("code");
                        if (code.equals("1")) {
                            // 接口中data是Obj
                            if (callback != null) {
                                Gson gson = new Gson();
                                // Gson maps the "data" object onto ReviewDetailBean; a "data"
                                // array would throw and give ERROR_CODE.
                                ReviewDetailBean mData = gson.fromJson(jsonObject2.getString("data"), ReviewDetailBean.class);
                                callback.onSuccess(mData);
                            }
                        }  else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }

                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable e) {
                    String error = "sendMain:" + statusCode;
                    if (e != null)
                        error = error + e.getMessage();
                    LogUtils2.logError(logTag, error);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + parameter.toString());
            client.get(requestUrl, parameter, responseHandler);
        }
    }

    /**
     * 上传答案结果
     * @param uid
     * @param callback
     */
    public static void commitExerciseResult(String uid,String moduleCode,String interactionId,String questionTime,String classNumber,HashMap<String,String> result, final ApiCallback<String, String> callback) {
        // Hands in the answers of one exercise with its module, interaction id, time and class
        // number. "1" returns the server message, "0" passes it to onFailure, other codes
        // ERROR_CODE.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            final String requestUrl = handInExerciseUrl;
            RequestParams parameter = new ScoreRequesParams();
            parameter.put("interactionId", interactionId);
            parameter.put("uid", uid);
            parameter.put("moduleCode", moduleCode);
            parameter.put("questionTime", questionTime);
            parameter.put("classNumber", classNumber);
            // result is serialised by Gson into one JSON string: a map {"q1":"A","q2":"C"} is sent
            // as that text, keys in the HashMap's iteration order.
            parameter.put("result", (new Gson()).toJson(result));
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str2 = new String(responseBody);
                    try {
                        JSONObject jsonObject2 = new JSONObject(str2);
                        String code = jsonObject2.getString("code");
                        String msg = jsonObject2.getString("message");
                        if (code.equals("1")) {
                            if (callback != null) {
                                callback.onSuccess(msg);
                            }
                        } else if (code.equals("0")) {
                            if (callback != null) {
                                // "0" returns server text as the failure value; other non-"1"
                                // codes give ERROR_CODE.
                                callback.onFailure(msg);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }

                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable e) {
                    String error = "commitResultExercise:" + statusCode;
                    if (e != null)
                        error = error + e.getMessage();
                    LogUtils2.logError(logTag, error);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + parameter.toString());
            // POST, so the serialised answers go in the form body rather than the URL.
            client.post(requestUrl, parameter, responseHandler);
        }
    }

    /**
     * 获取答卷信息
     * @param uid
     * @param moduleCode
     * @param classTime
     * @param callback
     */
    public static void isStartExercise(String uid,String moduleCode,String classTime, final ApiCallback<StartExerciseBean, String> callback) {
        // Reads the state of an exercise paper; classTime is sent under the name "classNumber". On
        // "1" "data" becomes a StartExerciseBean; "0" passes the message; other codes ERROR_CODE.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            final String requestUrl = isStartExerciseUrl;
            RequestParams parameter = new ScoreRequesParams();
            parameter.put("uid", uid);
            parameter.put("moduleCode", moduleCode);
            parameter.put("classNumber", classTime);
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str2 = new String(responseBody);
                    try {
                        JSONObject jsonObject2 = new JSONObject(str2);
                        String code = jsonObject2.getString("code");
                        String msg = jsonObject2.getString("message");
                        if (code.equals("1")) {
                            // 接口中data是Obj
                            if (callback != null) {
                                Gson gson = new Gson();
                                // Gson maps the "data" object onto StartExerciseBean.
                                StartExerciseBean mData = gson.fromJson(jsonObject2.getString("data"), StartExerciseBean.class);
                                callback.onSuccess(mData);
                            }
                        } else if (code.equals("0")) {
                            if (callback != null) {
                                callback.onFailure(msg);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }

                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable e) {
                    String error = "isStartExercise:" + statusCode;
                    if (e != null)
                        error = error + e.getMessage();
                    LogUtils2.logError(logTag, error);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + parameter.toString());
            client.get(requestUrl, parameter, responseHandler);
        }
    }

    /**
     * 是否存在批改
     * @param uid
     * @param callback
     */
    public static void isMarkingExist(String uid, final ApiCallback<Integer, String> callback) {
        // Asks whether uid has a marking and returns data.isExistFlg as an Integer; any code other
        // than "1" gives ERROR_CODE.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            final String requestUrl = markingExistUrl;
            RequestParams parameter = new ScoreRequesParams();
            parameter.put("uid", uid);
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str2 = new String(responseBody);
                    try {
                        JSONObject jsonObject2 = new JSONObject(str2);
                        String code = jsonObject2.getString("code");
                        if (code.equals("1")) {
                            // 接口中data是Obj
                            if (callback != null) {
                                // getInt accepts a number or numeric text, so "1" and 1 both give
                                // 1; non-numeric text throws and becomes ERROR_CODE.
                                int flag = jsonObject2.getJSONObject("data").getInt ("isExistFlg");
                                callback.onSuccess(flag);
                            }
                        }  else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }

                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable e) {
                    String error = "sendMain:" + statusCode;
                    if (e != null)
                        error = error + e.getMessage();
                    LogUtils2.logError(logTag, error);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + parameter.toString());
            client.get(requestUrl, parameter, responseHandler);
        }
    }

    /**
     * 获取分部列表
     * @param callback
     */
    public static void getBranchList(final ApiCallback<List<BranchBean>, String> callback) {
        // Loads the branch list. No values are put into the parameter set; on "1" "data" becomes a
        // List<BranchBean>, and any other code gives ERROR_CODE.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            final String requestUrl = branchListUrl;
            RequestParams parameter = new ScoreRequesParams();
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str2 = new String(responseBody);
                    try {
                        JSONObject jsonObject2 = new JSONObject(str2);
                        String code = jsonObject2.getString("code");
                        if (code.equals("1")) {
                            if (callback != null) {
                                Gson gson = new Gson();
                                // The anonymous TypeToken keeps BranchBean as the list element
                                // type.
                                List<BranchBean> mData = gson.fromJson(jsonObject2.getString("data"),
                                        new TypeToken<List<BranchBean>>() {}.getType());
                                callback.onSuccess(mData);
                            }
                        }  else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }

                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable e) {
                    String error = "url_getCategory:" + statusCode;
                    if (e != null)
                        error = error + e.getMessage();
                    LogUtils2.logError(logTag, error);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + parameter.toString());
            client.get(requestUrl, parameter, responseHandler);
        }
    }

    /**
     * 获取考试类型List
     *
     * @param callback
     */
    public static void getProjectList(String branchCode,final ApiCallback<List<ProjectBean>, String> callback) {
        // Loads the projects of one branch, sending branchCode; on "1" "data" becomes a
        // List<ProjectBean>, and any other code gives ERROR_CODE.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            final String requestUrl = projectListUrl;
            RequestParams parameter = new ScoreRequesParams();
            parameter.put("branchCode",branchCode);
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str2 = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(str2);
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {
                            if (callback != null) {
                                Gson gson = new Gson();
                                List<ProjectBean> mData = gson.fromJson(jsonObject.getString("data"),
                                        new TypeToken<List<ProjectBean>>() {}.getType());
                                // An empty JSON array yields an empty list through onSuccess, not
                                // a failure.
                                callback.onSuccess(mData);
                            }
                        }  else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }

                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable e) {
                    String error = "url_getExamTypeList:" + statusCode;
                    if (e != null)
                        error = error + e.getMessage();
                    LogUtils2.logError(logTag, error);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + parameter.toString());
            client.get(requestUrl, parameter, responseHandler);
        }
    }

    /**
     * 保存用户信息
     * @param uid
     * @param projectCode
     * @param callback
     */
    public static void saveProject(String uid,String projectCode,String subjectCode, final ApiCallback<String, String> callback) {
        // Posts the chosen project and subject codes for uid; "1" returns the server message, "0"
        // passes it to onFailure, other codes ERROR_CODE.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            final String requestUrl = saveProjectUrl;
            RequestParams parameter = new ScoreRequesParams();
            parameter.put("uid", uid);
            parameter.put("projectCode", projectCode);
            parameter.put("subjectCode", subjectCode);
            com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
            com.loopj.android.http.DataAsyncHttpResponseHandler responseHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str2 = new String(responseBody);
                    try {
                        JSONObject jsonObject2 = new JSONObject(str2);
                        String code = jsonObject2.getString("code");
                        String msg = jsonObject2.getString("message");
                        if (code.equals("1")) {
                            if (callback != null) {
                                callback.onSuccess(msg);
                            }
                        } else if (code.equals("0")) {
                            if (callback != null) {
                                callback.onFailure(msg);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }

                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable e) {
                    String error = "saveExamType:" + statusCode;
                    if (e != null)
                        error = error + e.getMessage();
                    LogUtils2.logError(logTag, error);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + parameter.toString());
            // POST with the three values in the form body; callbacks run on the pool thread.
            client.post(requestUrl, parameter, responseHandler);
        }
    }


	/**
	 * Lists the subjects of projectCode. This method returns early when offline instead of using
	 * an else branch; the callback sequence seen by the caller is the same as in the earlier
	 * methods.
	 */
	public static void getSubjectList(
																		 String projectCode,ApiCallback<List<SubjectBean>, String> callback) {
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			// 无网
			callback.onFailure(CODE_NOT_LOGIN);
			return;
		}
		String requestUrl = SUBJECT_LIST_URL;
		RequestParams params = new ScoreRequesParams();
		params.put("projectCode", projectCode);


		// 发送
		AsyncHttpClient mAsyncHttpClient = HttpClientHolder
				.getClient();
		DataAsyncHttpResponseHandler handler = new DataAsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
									 byte[] response) {
				String jsonStr = new String(response);
				JSONObject responseJson;
				try {
					responseJson = new JSONObject(jsonStr);
					String status = responseJson.getString("code");
					if (status.equals("1")) {
						if (callback != null) {
							Gson gson=new Gson();
							// On "1" Gson reads "data" as a List<SubjectBean>; any other code
							// gives ERROR_CODE.
							List<SubjectBean> subjectBean=gson.fromJson(responseJson.getString("data"),new TypeToken<List<SubjectBean>>(){}.getType());

							callback.onSuccess(subjectBean);
						}
					} else {
						// error 错误
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
						}
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			}

			@Override
			public void onFailure(int statusCode,
									 Header[] headers, byte[] response_, Throwable throwable) {
				String logMessage = "getSubjectList:" + statusCode;
				if (throwable != null) {
					logMessage += throwable.getMessage();
				}
				LogUtils2.logError(logTag, logMessage);

				if (callback != null) {
					callback.onFailure(ERROR_CODE);
				}

			}
		};
		handler.setUsePoolThread(true);
		LogUtils2.logError("SendRequest: requestUrl:" + requestUrl
				+ "?" + params.toString());
		// GET with projectCode in the query; the handler is pooled.
		mAsyncHttpClient.get(
				requestUrl, params, handler);
	}

	//学习路径
	public static void getLearnPathData(
			final String userId, String projectCode,
			String subjectCode,
			final ApiCallback<LearnPathBean, String> callback) {
		// Loads the learning path for a user, project and subject from QUESTIONS_INDEX_URL. On "1"
		// LoganSquare turns "data" into a LearnPathBean, "0" passes the message, other codes
		// ERROR_CODE.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			callback.onFailure(CODE_NOT_LOGIN);
			return;
		}
		String requestUrl = QUESTIONS_INDEX_URL;
		RequestParams params = new ScoreRequesParams();
		params.put("uid", userId);
		params.put("projectCode", projectCode);
		params.put("subjectCode", subjectCode);

		// 发送
		AsyncHttpClient mAsyncHttp =HttpClientHolder
				.getClient();
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
										byte[] response) {
				String jsonStr = new String(response);
				LogUtils2.logInfo("onSuccess:" + response.toString());
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonStr);
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if ("1".equals(code)) {
						// The bean is parsed before the null check on callback, so a malformed
						// payload is parsed and thrown even when no callback will hear about it.
						LearnPathBean learnPathBean = LoganSquare.parse(jsonObject.getString("data"),LearnPathBean.class);
						if (callback != null) {
							callback.onSuccess(learnPathBean);
						}
					} else if ("0".equals(code)) {
						if (callback != null) {
							callback.onFailure(message);
							LogUtils2.logInfo("onFailure"+message.toString());
						}
					} else {
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
							LogUtils2.logInfo("onFailure"+message.toString());
						}
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			}

			@Override
			public void onFailure(int statusCode,
										Header[] headers, byte[] response_,
										Throwable throwable) {
				String logMessage = "getLearnPathData:" + statusCode;
				if (throwable != null) {
					logMessage += throwable.getMessage();
				}
				LogUtils2.logInfo("onFailure",logMessage);
				// A null callback returns early here; the log line above is written either way.
				if (callback == null) {
					return;
				}
				callback.onFailure(ERROR_CODE);
			}
		};
		handler.setUsePoolThread(true);
		LogUtils2.logError("SendRequest: requestUrl:" + requestUrl
				+ "?" + params.toString());
		mAsyncHttp.get(
				requestUrl, params, handler);

	}

	//新学习路径
	public static void getNewLearnPathData(
			final String userId,
			String subjectCode,
			final ApiCallback<LearnPathBean, String> callback) {
		// Same reply handling as getLearnPathData, but against newIndexUrl, sending "userId"
		// instead of "uid" and no project code.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			callback.onFailure(CODE_NOT_LOGIN);
			return;
		}
		String requestUrl = newIndexUrl;
		RequestParams params = new ScoreRequesParams();
		params.put("userId", userId);
		// subjectCode is sent only when StringUtils.isEmpty reports it non-empty; otherwise the
		// request carries userId alone.
		if(!StringUtils.isEmpty(subjectCode)) {
			params.put("subjectCode", subjectCode);
		}
		// 发送
		AsyncHttpClient mAsyncHttp = HttpClientHolder
				.getClient();
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
										byte[] response) {
				String jsonStr = new String(response);
				LogUtils2.logInfo("onSuccess:" + response.toString());
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonStr);
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if ("1".equals(code)) {
						// LoganSquare parses "data" before the callback check, as in
						// getLearnPathData.
						LearnPathBean learnPathBean = LoganSquare.parse(jsonObject.getString("data"), LearnPathBean.class);
						if (callback != null) {
							callback.onSuccess(learnPathBean);
						}
					} else if ("0".equals(code)) {
						if (callback != null) {
							callback.onFailure(message);
							LogUtils2.logInfo("onFailure" + message.toString());
						}
					} else {
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
							LogUtils2.logInfo("onFailure" + message.toString());
						}
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			}

			@Override
			public void onFailure(int statusCode,
										Header[] headers, byte[] response_,
										Throwable throwable) {
				String logMessage = "getLearnPathData:" + statusCode;
				if (throwable != null) {
					logMessage += throwable.getMessage();
				}
				LogUtils2.logInfo("onFailure", logMessage);
				if (callback == null) {
					return;
				}
				callback.onFailure(ERROR_CODE);
			}
		};
		handler.setUsePoolThread(true);
		LogUtils2.logError("SendRequest: requestUrl:" + requestUrl
				+ "?" + params.toString());
		mAsyncHttp.get(
				requestUrl, params, handler);

	}

	/**
	 * 获取我的课程列表
	 * @param uid
	 * @param callback
	 */
	public static void getClassPermitList(
			final String uid,
			final ApiCallback<List<LectueBean>, String> callback) {
		// Lists classes for uid from the permit-list endpoint; on "1" Gson reads "data" as a
		// List<LectueBean>, and any other code gives ERROR_CODE after the message is logged.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			// 无网
			callback.onFailure(CODE_NOT_LOGIN);
			return;
		}
		String requestUrl = CLASS_PERMIT_LIST_URL;
		ScoreRequesParams params = new ScoreRequesParams();
		params.put("uid", uid);
		// 发送
		AsyncHttpClient mAsyncHttpClient = HttpClientHolder
				.getClient();
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
										byte[] response) {
				String jsonStr = new String(response);
				LogUtils2.logInfo("onSuccess:" + response.toString());
				JSONObject responseJson;
				try {
					responseJson = new JSONObject(jsonStr);
					String status = responseJson.getString("code");
					final String message = responseJson.getString("message");
					if ("1".equals(status)) {

						if (callback != null) {
							Gson gson = new Gson();
							// The anonymous TypeToken keeps LectueBean as the list element type.
							List<LectueBean> reasons = gson.fromJson(responseJson.getString("data"),new TypeToken<List<LectueBean>>(){}.getType());
							callback.onSuccess(reasons);
						}

					} else {
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
							LogUtils2.logInfo("onFailure5555"+message.toString());
						}

					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			}

			@Override
			public void onFailure(int statusCode,
										Header[] headers, byte[] response_,
										Throwable throwable) {
				String logMessage = "loginByMobile:" + statusCode;
				if (throwable != null) {
					logMessage += throwable.getMessage();
				}
				LogUtils2.logInfo("onFailure", logMessage);
				if (callback == null) {
					return;
				}
				callback.onFailure(ERROR_CODE);
			}
		};

		handler.setUsePoolThread(true);
		LogUtils2.logError("SendRequest:get requestUrl:" + requestUrl
				+ "?" + params.toString());
		mAsyncHttpClient.get(
				requestUrl, params, handler);
	}


	/**
	 * 签到
	 * @param uid
	 * @param classid
	 * @param callback
	 */
	public static void getCalendarSign(
			final String uid, String classid,
			final ApiCallback<List<List<SignBean>>, String> callback) {
		// Loads sign-in records for uid in a class; classid is sent as "classNumber". On "1"
		// "data" is read as a list of lists of SignBean; other codes give ERROR_CODE.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			// 无网
			callback.onFailure(CODE_NOT_LOGIN);
			return;
		}
		String requestUrl = CALENDAR_SIGN_URL;
		ScoreRequesParams params = new ScoreRequesParams();
		params.put("uid", uid);
		params.put("classNumber", classid);
		// 发送
		AsyncHttpClient mAsyncHttpClient = HttpClientHolder
				.getClient();
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
										byte[] response) {
				String jsonStr = new String(response);
				LogUtils2.logInfo("onSuccess:" + response.toString());
				JSONObject responseJson;
				try {
					responseJson = new JSONObject(jsonStr);
					String status = responseJson.getString("code");
					final String message = responseJson.getString("message");
					if ("1".equals(status)) {

						if (callback != null) {
							Gson gson = new Gson();
							// Example: data [[s1,s2],[s3]] yields an outer list of two, whose
							// inner lists hold two and one SignBean.
							List<List<SignBean>> signBeans_ = gson.fromJson(responseJson.getString("data"),new TypeToken<List<List<SignBean>>>(){}.getType());

							callback.onSuccess(signBeans_);
						}

					} else {
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
							LogUtils2.logInfo("onFailure5555"+message.toString());
						}
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			}

			@Override
			public void onFailure(int statusCode,
										Header[] headers, byte[] response_,
										Throwable throwable) {
				String logMessage = "loginByMobile:" + statusCode;
				if (throwable != null) {
					logMessage += throwable.getMessage();
				}
				LogUtils2.logInfo("onFailure", logMessage);
				if (callback == null) {
					return;
				}
				callback.onFailure(ERROR_CODE);
			}
		};
		handler.setUsePoolThread(true);
		LogUtils2.logError("SendRequest:get requestUrl:" + requestUrl
				+ "?" + params.toString());
		mAsyncHttpClient.get(
				requestUrl, params, handler);
	}

	/***
	 * 修改密码
	 */
	public static void updatePassword(
			final String uid, String oldPassword,
			String newPassword, final ApiCallback<String, String> callback) {

		// Changes the password for uid, sending both the old and the new password DES-encrypted
		// with ENCRYPT_KEY; uid itself goes as plain text.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			// 无网
			callback.onFailure(CODE_NOT_LOGIN);
			return;
		}
		String requestUrl = UPDATE_PASSWORD_URL;
		ScoreRequesParams params = new ScoreRequesParams();
		params.put("uid", uid);
		params.put("oldPassword", DesCipher.encryptToHex(oldPassword, ENCRYPT_KEY));
		params.put("newPassword", DesCipher.encryptToHex(newPassword, ENCRYPT_KEY));
		// 发送
		AsyncHttpClient mAsyncHttpClient = HttpClientHolder
				.getClient();
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
										byte[] response) {
				String jsonStr = new String(response);
				LogUtils2.logInfo("onSuccess:" + response.toString());
				JSONObject responseJson;
				try {
					responseJson = new JSONObject(jsonStr);
					String status = responseJson.getString("code");
					String message = responseJson.getString("message");
					// "1" returns the server message as success; "0" and "-2" hand it to
					// onFailure; another code gives ERROR_CODE.
					if ("1".equals(status)) {

						if (callback != null) {
							callback.onSuccess(message);

						}
					} else if ("0".equals(status)) {// 接口调用正常
						if (callback != null) {
							// onFailure密码错误等
							callback.onFailure(message);
							LogUtils2.logInfo("onFailure0"+message.toString());
						}

					} else if ("-2".equals(status)) {// 接口调用正常
						if (callback != null) {
							// onFailure密码错误等
							callback.onFailure(message);
							LogUtils2.logInfo("onFailure-2"+message.toString());
						}
					} else {
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
							LogUtils2.logInfo("onFailure5555"+message.toString());
						}
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			}

			@Override
			public void onFailure(int statusCode,
										Header[] headers, byte[] response_,
										Throwable throwable) {
				String logMessage = "loginByMobile:" + statusCode;
				if (throwable != null) {
					logMessage += throwable.getMessage();
				}
				LogUtils2.logInfo("onFailure", logMessage);
				if (callback == null) {
					return;
				}
				callback.onFailure(ERROR_CODE);
			}
		};
		handler.setUsePoolThread(true);
		// 参数含密码，不写入日志
		LogUtils2.logError("SendRequest:post requestUrl:" + requestUrl);
		// POST keeps the encrypted passwords in the form body; the log line above prints only the
		// URL.
		mAsyncHttpClient.post(
				requestUrl, params, handler);

	}

	/***
	 * 获取设置
	 */
	public static void getSettings(
			final String userId,
			final ApiCallback<SetupBean, String> callback) {
		// Loads the settings of userId, sent as "uid"; on "1" Gson reads "data" into a SetupBean.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			// 无网
			callback.onFailure(CODE_NOT_LOGIN);
			return;
		}
		String requestUrl = SETTING_URL;
		ScoreRequesParams params = new ScoreRequesParams();
		params.put("uid", userId);
		// 发送
		AsyncHttpClient mAsyncHttpClient = HttpClientHolder
				.getClient();
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
										byte[] response) {
				String jsonStr = new String(response);
				LogUtils2.logInfo("onSuccess:" + response.toString());
				JSONObject responseJson;
				try {
					responseJson = new JSONObject(jsonStr);
					String status = responseJson.getString("code");
					// The message value is discarded but the key must exist, or the reply fails
					// with ERROR_CODE; codes other than "1" end with no final callback.
					responseJson.getString("message");
					if ("1".equals(status)) {

						if (callback != null) {
							Gson gson=new Gson();
							SetupBean setupBean=gson.fromJson(responseJson.getString("data"),SetupBean.class);
							callback.onSuccess(setupBean);

						}
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			}

			@Override
			public void onFailure(int statusCode,
										Header[] headers, byte[] response_,
										Throwable throwable) {
				String logMessage = "getSetings:" + statusCode;
				if (throwable != null) {
					logMessage += throwable.getMessage();
				}
				LogUtils2.logInfo("onFailure", logMessage);
				if (callback == null) {
					return;
				}
				callback.onFailure(ERROR_CODE);
			}
		};
		handler.setUsePoolThread(true);
		LogUtils2.logError("SendRequest:post requestUrl:" + requestUrl
				+ "?" + params.toString());
		mAsyncHttpClient.get(
				requestUrl, params, handler);

	}

	/**
	 * 扫描签到二维码
	 * @param studentId   学生id
	 * @param base64Text      二维码内容
	 * @param callback
	 */
	public static void scanSignQrCode(
																String studentId, String base64Text, final ApiCallback<PersonalInfoBean, String> callback) {

		// Sends a scanned sign-in code as "tokenVal" with the student id. On "1" the user comes
		// back as a PersonalInfoBean parsed by LoganSquare; any other code passes the server
		// message to onFailure.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			callback.onFailure(CODE_NOT_LOGIN);
			return;
		}
		String requestUrl = SCAN_SIGN_QR_URL;
		ScoreRequesParams params = new ScoreRequesParams();
		params.put("studentId", studentId);
		params.put("tokenVal", base64Text);
		// 发送
		AsyncHttpClient mAsyncHttp = HttpClientHolder
				.getClient();
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
										byte[] response) {
				String jsonStr = new String(response);
				LogUtils2.logInfo("onSuccess:" + response.toString());
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonStr);
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if ("1".equals(code)) {
						if (callback != null) {
							// Parsing sits inside the null check, so with no callback "data" is
							// never parsed.
							PersonalInfoBean user = LoganSquare.parse(jsonObject.getString("data"),PersonalInfoBean.class);
							callback.onSuccess(user);
						}
					} else {
						if (callback != null) {
							callback.onFailure(message);
							LogUtils2.logInfo("onFailure5555"+message.toString());
						}
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			}

			@Override
			public void onFailure(int statusCode,
										Header[] headers, byte[] response_,
										Throwable throwable) {
				String logMessage = "loginByMobile:" + statusCode;
				if (throwable != null) {
					logMessage += throwable.getMessage();
				}
				LogUtils2.logInfo("onFailure", logMessage);
				if (callback == null) {
					return;
				}
				callback.onFailure(ERROR_CODE);
			}
		};
		handler.setUsePoolThread(true);
		LogUtils2.logError("SendRequest:post requestUrl:" + requestUrl
				+ "?" + params.toString());
		mAsyncHttp.get(
				requestUrl, params, handler);

	}

	/**
	 * 扫描二维码
	 * @param classId : 班级id
	 * @param speakerId : 授课老师id
	 * @param studentId : 学生id
	 * @param callback
	 */
	public static void scanQrCode(
			String classId, String speakerId, final String studentId,
			final ApiCallback<String, String> callback) {

		// Sends the class, speaker and student ids read from a scanned code. On "1" the server
		// message is the success value; any other code passes it to onFailure, so both outcomes
		// carry server text.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			callback.onFailure(CODE_NOT_LOGIN);
			return;
		}
		String requestUrl = scanQrCodeUrl;
		ScoreRequesParams params = new ScoreRequesParams();
		params.put("classId", classId);
		params.put("speakerId", speakerId);
		params.put("studentId", studentId);
		// 发送
		AsyncHttpClient mAsyncHttp = HttpClientHolder.getClient();
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String jsonStr = new String(response);
				LogUtils2.logInfo("onSuccess:" + response.toString());
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonStr);
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					if ("1".equals(code)) {
						
						if (callback != null) {
							callback.onSuccess(message);
						}
					} else {
						if (callback != null) {
							callback.onFailure(message);
							LogUtils2.logInfo("onFailure5555"+message.toString());
						}
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}
				}
			}

			@Override
			public void onFailure(int statusCode,
										Header[] headers, byte[] response_,
										Throwable throwable) {
				String logMessage = "loginByMobile:" + statusCode;
				if (throwable != null) {
					logMessage += throwable.getMessage();
				}
				LogUtils2.logInfo("onFailure", logMessage);
				if (callback == null) {
					return;
				}
				callback.onFailure(ERROR_CODE);
			}
		};
		handler.setUsePoolThread(true);
		LogUtils2.logError("SendRequest:post requestUrl:" + requestUrl
				+ "?" + params.toString());
		// GET with the three ids in the query string; callbacks run on the pool thread.
		mAsyncHttp.get(
				requestUrl, params, handler);

	}

	/**
	 * 取消收藏试题
	 *
	 * @param questionId
	 * @param token
	 */
	public static void cancelCollectQuestion(String questionId,
																					 String token, final ApiCallback<String, String> callback) {
		// This overload sends the question id with token under the name "questionNo" to
		// CANCEL_COLLECT_URL. "1" returns the message as success, "0" as failure, other codes
		// ERROR_CODE.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			// 无网
			callback.onFailure(CODE_NOT_LOGIN);
			return;
		}
		String requestUrl = CANCEL_COLLECT_URL;
		RequestParams params = new ScoreRequesParams();
		params.put("id", questionId);
		params.put("questionNo", token);
		// 发送
		AsyncHttpClient mAsyncHttpClient = HttpClientHolder
				.getClient();
		DataAsyncHttpResponseHandler handler = new DataAsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
										byte[] response_) {
				String responseStr = new String(response_);
				try {
					JSONObject responseJson = new JSONObject(
							responseStr);
					String status = responseJson.getString("code");
					String message = responseJson.getString("message");
					if (status.equals("1")) {

						if (callback != null) {
							callback.onSuccess(message);
						}

					} else if (status.equals("0")) {
						if (callback != null) {
							callback.onFailure(message);
						}
					} else {
						// error 错误
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
						}
					}
				} catch (Exception e) {

					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}

				}
			}

			@Override
			public void onFailure(int statusCode,
										Header[] headers, byte[] response_,
										Throwable throwable) {
				String logMessage = "deleteErrorScoreQuestion:"
						+ statusCode;
				if (throwable != null) {
					logMessage += throwable.getMessage();
				}
				LogUtils2.logError(logTag, logMessage);

				if (callback == null) {
					return;
				}

				callback.onFailure(ERROR_CODE);
			}
		};
		handler.setUsePoolThread(true);
		LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl
				+ "?" + params.toString());
		// POST with id and questionNo in the form body.
		mAsyncHttpClient.post(
				requestUrl, params, handler);
	}

	/**
	 * 收藏试题
	 *
	 * @param questionId
	 * @param token
	 * @param callback
	 */
	public static void collectQuestion(String questionId,
																					String token, final ApiCallback<String, String> callback) {
		// Saves a question by id with token sent as "questionNo"; it mirrors the two-argument
		// cancelCollectQuestion against COLLECT_QUESTION_URL, with the same reply handling.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			// 无网
			callback.onFailure(CODE_NOT_LOGIN);
			return;
		}
		String requestUrl = COLLECT_QUESTION_URL;
		RequestParams params = new ScoreRequesParams();
		params.put("id", questionId);
		params.put("questionNo", token);
		// 发送
		AsyncHttpClient mAsyncHttpClient = HttpClientHolder
				.getClient();
		DataAsyncHttpResponseHandler handler = new DataAsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
										byte[] response_) {
				String responseStr = new String(response_);
				try {
					JSONObject responseJson = new JSONObject(
							responseStr);
					String status = responseJson.getString("code");
					String message = responseJson.getString("message");
					if (status.equals("1")) {

						if (callback != null) {
							callback.onSuccess(message);
						}

					} else if (status.equals("0")) {
						if (callback != null) {
							callback.onFailure(message);
						}
					} else {
						// error 错误
						if (callback != null) {
							callback.onFailure(ERROR_CODE);
						}
					}
				} catch (Exception e) {

					if (callback != null) {
						callback.onFailure(ERROR_CODE);
					}

				}
			}

			@Override
			public void onFailure(int statusCode,
										Header[] headers, byte[] response_,
										Throwable throwable) {
				String logMessage = "deleteErrorScoreQuestion:"
						+ statusCode;
				if (throwable != null) {
					logMessage += throwable.getMessage();
				}
				LogUtils2.logError(logTag, logMessage);

				if (callback == null) {
					return;
				}

				callback.onFailure(ERROR_CODE);
			}
		};
		handler.setUsePoolThread(true);
		LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl
				+ "?" + params.toString());
		// POST with the two values in the form body; callbacks run on the pool thread.
		mAsyncHttpClient.post(
				requestUrl, params, handler);
	}

    /**
     * Pages friends of one type for uid with "index" and "limit"; on "1" Gson reads "data" as a
     * single searbean, and other codes end with no final callback.
     */
    public static void getFriendListByType(final String uid, final String type, final String index, final String limit, final ApiCallback<searbean, String> callback) {

        if (callback != null) {
            callback.onStart();
        }

        if (!AppUtils.isNetworkAvailable()) {

            callback.onFailure(CODE_NOT_LOGIN);

        } else {

            String requestUrl = URL_FRIEND_LIST_BY_TYPE;
            RequestParams params = new ScoreRequesParams();
            params.put("uid", uid);
            params.put("type", type);
            params.put("index", index);
            params.put("limit", limit);
            com.loopj.android.http.AsyncHttpClient httpClient = HttpClientHolder.getClient();

            final com.loopj.android.http.DataAsyncHttpResponseHandler httpHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    String data = new String(bytes);

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {

                            if (callback != null) {
                                // "data" is an object here, read into one searbean rather than a
                                // list.
                                searbean result = new Gson().fromJson(jsonObject.getString("data")
                                        , searbean.class);
                                callback.onSuccess(result);
                            }

                        }

                    } catch (Exception e) {

                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }

                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    String errorMsg = "deleteErrorScoreQuestion:" + statusCode;
                    if (error != null) {
                        errorMsg += error.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }

                }
            };
            httpHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            // GET with the four values in the query; pooled, so the callback runs off the main
            // thread.
            httpClient.get(requestUrl, params, httpHandler);
        }
    }

    /**
     * Searches the friends of uid by the search text; the reply shape and handling match
     * getFriendListByType, giving one searbean on code "1".
     */
    public static void searchFriends(final String uid , final String search ,final ApiCallback<searbean, String> callback) {

        if (callback != null) {
            callback.onStart();
        }

        if (!AppUtils.isNetworkAvailable()) {

            callback.onFailure(CODE_NOT_LOGIN);

        } else {

            String requestUrl = URL_FRIEND_SEARCH;
            RequestParams params = new ScoreRequesParams();
            params.put("uid", uid);
            params.put("search", search);

            com.loopj.android.http.AsyncHttpClient httpClient = HttpClientHolder.getClient();

            final com.loopj.android.http.DataAsyncHttpResponseHandler httpHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    String data = new String(bytes);

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {

                            if (callback != null) {
                                searbean result = new Gson().fromJson(jsonObject.getString("data")
                                        , searbean.class);
                                callback.onSuccess(result);
                            }

                        }

                    } catch (Exception e) {

                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }

                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    String errorMsg = "deleteErrorScoreQuestion:" + statusCode;
                    if (error != null) {
                        errorMsg += error.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }

                }

            };
            httpHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            // GET, so the search text is URL-encoded into the query string.
            httpClient.get(requestUrl, params, httpHandler);
        }
    }

    /**
     * Posts uid and contactUid to add a contact; on "1" the callback gets the code string, which
     * is "1", and other codes end with no final callback.
     */
    public static void addContact(final String uid , final String contactUid ,final ApiCallback<String, String> callback) {

        if (callback != null) {
            callback.onStart();
        }

        if (!AppUtils.isNetworkAvailable()) {

            callback.onFailure(CODE_NOT_LOGIN);

        } else {

            String requestUrl = URL_ADD_CONTACT;
            RequestParams params = new ScoreRequesParams();
            params.put("uid", uid);
            params.put("contactUid", contactUid);

            com.loopj.android.http.AsyncHttpClient httpClient = HttpClientHolder.getClient();

            final com.loopj.android.http.DataAsyncHttpResponseHandler httpHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    String data = new String(bytes);

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {

                            if (callback != null) {

                                callback.onSuccess(code);
                            }

                        }

                    } catch (Exception e) {

                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }

                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    String errorMsg = "deleteErrorScoreQuestion:" + statusCode;
                    if (error != null) {
                        errorMsg += error.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }

                }

            };
            httpHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            // POST with both ids in the form body.
            httpClient.post(requestUrl, params, httpHandler);
        }

    }



    /**
     * Pages entries from URL_PXX_LIST_BY_UID for uid; on "1" "data" becomes a List<MoldListBean>,
     * and other codes end with no final callback.
     */
    public static void getMoldList(final String uid, final String page, final String pageSize,
                                    final ApiCallback<List<MoldListBean>, String> callback) {


        if (callback != null) {
            callback.onStart();
        }

        if (!AppUtils.isNetworkAvailable()) {

            callback.onFailure(CODE_NOT_LOGIN);

        } else {

            String requestUrl = URL_PXX_LIST_BY_UID;
            RequestParams params = new ScoreRequesParams();
            params.put("uid", uid);
            params.put("page", page);
            params.put("pageSize", pageSize);

            com.loopj.android.http.AsyncHttpClient httpClient = HttpClientHolder.getClient();

            final com.loopj.android.http.DataAsyncHttpResponseHandler httpHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    String data = new String(bytes);

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {

                            if (callback != null) {

                                // The anonymous TypeToken keeps MoldListBean as the element type.
                                List<MoldListBean> objs = new Gson().fromJson(jsonObject.getString("data")
                                        , new TypeToken<List<MoldListBean>>() {
                                        }.getType());
                                callback.onSuccess(objs);
                            }

                        }

                    } catch (Exception e) {

                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }

                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    String errorMsg = "deleteErrorScoreQuestion:" + statusCode;
                    if (error != null) {
                        errorMsg += error.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }

                }
            };
            httpHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            httpClient.get(requestUrl, params, httpHandler);
        }


    }

    /**
     * Loads the assessment for lessonCode; on "1" Gson reads "data" into an EvaluationBean, and
     * any other code gives ERROR_CODE.
     */
    public static void getLessonAssess(final String lessonCode,final ApiCallback<EvaluationBean,String> callback){

        if (callback != null) {
            callback.onStart();
        }


        if (!AppUtils.isNetworkAvailable()) {

            callback.onFailure(CODE_NOT_LOGIN);

        } else {

            String requestUrl = URL_LESSON_ASSESS;
            RequestParams params = new ScoreRequesParams();
            params.put("lessonCode", lessonCode);

            com.loopj.android.http.AsyncHttpClient httpClient = HttpClientHolder.getClient();


            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            // Built with the main Looper, so callbacks arrive on the main thread; no pool-thread
            // setting is applied.
            httpClient.get(requestUrl, params, new com.loopj.android.http.AsyncHttpResponseHandler(Looper.getMainLooper()) {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String data = new String(responseBody);

                    try {

                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {

                            if (callback != null) {
                                EvaluationBean bean = new Gson().fromJson(jsonObject.getString("data")
                                        , EvaluationBean.class);
                                callback.onSuccess(bean);
                            }

                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }

                    } catch (Exception e) {

                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    String errorMsg = "obtainSubscription_Acme:" + statusCode;
                    if (error != null) {
                        errorMsg += error.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }

                }
            });
        }

    }

    /**
     * 获取聊天群详情信息
     *
     * @param ownerId 群主id
     * @param groupId 群id
     */
    public static void  getChatGroupInfo(String ownerId, String groupId, final ApiCallback<GroupDetailBean,String> callback){

        // Loads group details for ownerId and groupId into a GroupDetailBean on "1"; "0" passes
        // the server message; another code gives ERROR_CODE.
        if (callback != null) {
            callback.onStart();
        }

        if (!AppUtils.isNetworkAvailable()) {

            callback.onFailure(CODE_NOT_LOGIN);

        } else {

            String requestUrl = URL_CHAT_GROUP_INFO;
            RequestParams params = new ScoreRequesParams();
            params.put("ownerId", ownerId);
            params.put("groupId", groupId);


            com.loopj.android.http.AsyncHttpClient httpClient = HttpClientHolder.getClient();

            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            // Main-Looper handler: onSuccess and onFailure run on the main thread.
            httpClient.get(requestUrl, params, new com.loopj.android.http.AsyncHttpResponseHandler(Looper.getMainLooper()) {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String data = new String(responseBody);

                    try {

                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.getString("code");
                        String msg =jsonObject.getString("message");
                        if (code.equals("1")) {

                            if (callback != null) {
                                GroupDetailBean bean = new Gson().fromJson(jsonObject.getString("data")
                                        , GroupDetailBean.class);
                                callback.onSuccess(bean);
                            }

                        } else if(code.equals("0")){
                            if(callback!=null){
                                // Only "0" carries server text; other non-"1" codes are reported
                                // as ERROR_CODE.
                                callback.onFailure(msg);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }

                    } catch (Exception e) {

                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    String errorMsg = "obtainSubscription_Acme:" + statusCode;
                    if (error != null) {
                        errorMsg += error.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }

                }
            });
        }


    }

    /**
     * 获取群组成员列表，可根据用户昵称获取
     *
     * @param ownerId  群主id
     * @param groupId  群id
     * @param nickName 用户昵称，可为空
     */
    public static void getChatGroupMembers(String ownerId, String groupId, String nickName
                                           , final ApiCallback<List<GroupDetailBean.MemberListBean>,String> callback){
        // Loads members of a group as a List<GroupDetailBean.MemberListBean>; any code other than
        // "1" gives ERROR_CODE. Callbacks arrive on the main thread.
        if (callback != null) {
            callback.onStart();
        }

        if (!AppUtils.isNetworkAvailable()) {

            callback.onFailure(CODE_NOT_LOGIN);

        } else {

            String requestUrl = URL_CHAT_GROUP_MEMBER_LIST;
            RequestParams params = new ScoreRequesParams();
            params.put("ownerId", ownerId);
            params.put("groupId", groupId);
            // nickname is sent only when StringUtils.isEmpty reports it non-empty, so an empty
            // filter asks for the members without it.
            if(!StringUtils.isEmpty(nickName)){
                params.put("nickname", nickName);
            }

            com.loopj.android.http.AsyncHttpClient httpClient = HttpClientHolder.getClient();

            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            httpClient.get(requestUrl, params, new com.loopj.android.http.AsyncHttpResponseHandler(Looper.getMainLooper()) {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String data = new String(responseBody);

                    try {

                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.getString("code");

                        if (code.equals("1")) {

                            if (callback != null) {

                                List<GroupDetailBean.MemberListBean> objs = new Gson().fromJson(jsonObject.getString("data")
                                        , new TypeToken<List<GroupDetailBean.MemberListBean>>() {
                                        }.getType());
                                callback.onSuccess(objs);
                            }

                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }

                    } catch (Exception e) {

                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    String errorMsg = "obtainSubscription_Acme:" + statusCode;
                    if (error != null) {
                        errorMsg += error.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }

                }
            });
        }

    }

    /**
     * 群主解散群
     *
     * @param operatorId 操作者uid
     * @param uid        群主uid
     * @param conversationId 群id
     */
    public static void dismissChatGroup(String operatorId, String uid, final String conversationId
            , final ApiCallback<String,String> callback){
        // Posts the operator, the owner (uid, sent as "ownerId") and the group (conversationId,
        // sent as "groupId"). "1" returns the server message as success, any other code passes it
        // to onFailure.
        if (callback != null) {
            callback.onStart();
        }

        if (!AppUtils.isNetworkAvailable()) {

            callback.onFailure(CODE_NOT_LOGIN);

        } else {

            String requestUrl = URL_DISMISS_CHAT_GROUP;
            RequestParams params = new ScoreRequesParams();
            params.put("operatorId", operatorId);
            params.put("ownerId", uid);
            params.put("groupId", conversationId);

            com.loopj.android.http.AsyncHttpClient httpClient = HttpClientHolder.getClient();

            final com.loopj.android.http.DataAsyncHttpResponseHandler httpHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    String data = new String(bytes);

                    try {

                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("message");

                        if (code.equals("1")) {
                            if (callback != null) {
                                callback.onSuccess(msg);
                            }
                        } else {
                            if (callback != null) {
                                // Every non-"1" code returns server text; ERROR_CODE is left for
                                // parse and transport errors.
                                callback.onFailure(msg);
                            }
                        }

                    } catch (Exception e) {

                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    String errorMsg = "submitComments:" + statusCode;
                    if (error != null) {
                        errorMsg += error.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }

                }
            };
            httpHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            httpClient.post(requestUrl, params, httpHandler);
        }


    }

    /**
     * 加入群组--群员
     *
     * @param operatorId 操作者uid
     * @param uid        群主uid
     * @param conversationId 群id
     * @param members    群成员
     */
    public static void joinChatGroup(String operatorId, String uid, final String conversationId
                                    , String members,final ApiCallback<String,String> callback){
        // Adds members to a group: members is sent as "memberIds" beside the operator, owner and
        // group ids. Success and every other code both carry the server message.
        if (callback != null) {
            callback.onStart();
        }

        if (!AppUtils.isNetworkAvailable()) {

            callback.onFailure(CODE_NOT_LOGIN);

        } else {

            String requestUrl = URL_JOIN_CHAT_GROUP;
            RequestParams params = new ScoreRequesParams();
            params.put("operatorId", operatorId);
            params.put("ownerId", uid);
            params.put("groupId", conversationId);
            params.put("memberIds", members);

            com.loopj.android.http.AsyncHttpClient httpClient = HttpClientHolder.getClient();

            final com.loopj.android.http.DataAsyncHttpResponseHandler httpHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    String data = new String(bytes);

                    try {

                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("message");

                        if (code.equals("1")) {
                            if (callback != null) {
                                callback.onSuccess(msg);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(msg);
                            }
                        }

                    } catch (Exception e) {

                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    String errorMsg = "submitComments:" + statusCode;
                    if (error != null) {
                        errorMsg += error.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }

                }
            };
            httpHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            // POST with the four values in the form body; callbacks run on the pool thread.
            httpClient.post(requestUrl, params, httpHandler);
        }
    }

    /**
     * 群成员退出群--群员
     *
     * @param operatorId 操作者uid
     * @param uid        群主uid
     * @param conversationId 群id
     * @param members    群成员
     */
    public static void quitChatGroup(String operatorId, String uid, final String conversationId
                                    , String members,final ApiCallback<String,String> callback){
        // Removes members from a group with the same four values as joinChatGroup and the same
        // reply handling, against URL_QUIT_CHAT_GROUP.
        if (callback != null) {
            callback.onStart();
        }

        if (!AppUtils.isNetworkAvailable()) {

            callback.onFailure(CODE_NOT_LOGIN);

        } else {

            String requestUrl = URL_QUIT_CHAT_GROUP;
            RequestParams params = new ScoreRequesParams();
            params.put("operatorId", operatorId);
            params.put("ownerId", uid);
            params.put("groupId", conversationId);
            params.put("memberIds", members);

            com.loopj.android.http.AsyncHttpClient httpClient = HttpClientHolder.getClient();

            final com.loopj.android.http.DataAsyncHttpResponseHandler httpHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    String data = new String(bytes);

                    try {

                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("message");

                        if (code.equals("1")) {
                            if (callback != null) {
                                callback.onSuccess(msg);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(msg);
                            }
                        }

                    } catch (Exception e) {

                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    String errorMsg = "submitComments:" + statusCode;
                    if (error != null) {
                        errorMsg += error.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }

                }
            };
            httpHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            httpClient.post(requestUrl, params, httpHandler);
        }
    }

    /**
     * Reads one page of paper analysis into a MoldDetailBean; getPaperAnalyze calls the same
     * endpoint with int paging and reads a TestDetailBean instead. Any code other than "1" gives
     * ERROR_CODE.
     */
    public static void getMoldDetail(String uid , String paperId , String page , String pageSize , String moduleCode
            , final ApiCallback<MoldDetailBean,String> callback){

        if (callback != null) {
            callback.onStart();
        }

        if (!AppUtils.isNetworkAvailable()) {

            callback.onFailure(CODE_NOT_LOGIN);

        } else {

            String requestUrl = findPaperAnalyzeUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("uid", uid);
            params.put("paperId", paperId);
            params.put("moduleCode", moduleCode);
            params.put("page", page);
            params.put("pageSize", pageSize);

            com.loopj.android.http.AsyncHttpClient httpClient = HttpClientHolder.getClient();

            final com.loopj.android.http.DataAsyncHttpResponseHandler httpHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                // onFailure is declared before onSuccess here; the order of the overrides has no
                // effect on which one the library calls.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    String errorMsg = "sendMain:" + statusCode;
                    if (error != null) {
                        errorMsg += error.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }

                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    String data = new String(bytes);
                    try {

                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.getString("code");

                        if (code.equals("1")) {

                            if (callback != null) {
                                // Gson maps the "data" object onto MoldDetailBean.
                                MoldDetailBean msg = new Gson().fromJson(jsonObject.getString("data")
                                        , MoldDetailBean.class);
                                callback.onSuccess(msg);
                            }

                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }

                    } catch (Exception e) {

                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }

                }
            };
            httpHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            httpClient.get(requestUrl, params, httpHandler);


        }

    }

    /**
     * Pages the wrong questions of one paper from URL_PXX_ERROR_QUESTION_LIST as a
     * List<MoldDetailExerciseBean>; any code other than "1" gives ERROR_CODE.
     */
    public static void getMoldDetailExercises(String uid , String paperId , String page , String pageSize
            , final ApiCallback<List<MoldDetailExerciseBean>,String> callback){

        if (callback != null) {
            callback.onStart();
        }

        if (!AppUtils.isNetworkAvailable()) {

            callback.onFailure(CODE_NOT_LOGIN);

        } else {

            String requestUrl = URL_PXX_ERROR_QUESTION_LIST;
            RequestParams params = new ScoreRequesParams();
            params.put("uid", uid);
            params.put("paperId", paperId);
            params.put("page", page);
            params.put("pageSize", pageSize);

            com.loopj.android.http.AsyncHttpClient httpClient = HttpClientHolder.getClient();

            final com.loopj.android.http.DataAsyncHttpResponseHandler httpHandler = new com.loopj.android.http.DataAsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    String errorMsg = "sendMain:" + statusCode;
                    if (error != null) {
                        errorMsg += error.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }

                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    String data = new String(bytes);
                    try {

                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.getString("code");

                        if (code.equals("1")) {

                            if (callback != null) {
                                // The anonymous TypeToken keeps MoldDetailExerciseBean as the
                                // element type.
                                List<MoldDetailExerciseBean> msg = new Gson().fromJson(jsonObject.getString("data")
                                        , new TypeToken<List<MoldDetailExerciseBean>>(){}.getType());
                                callback.onSuccess(msg);
                            }

                        } else {
                            if (callback != null) {
                                callback.onFailure(ERROR_CODE);
                            }
                        }

                    } catch (Exception e) {

                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }

                }
            };
            httpHandler.setUsePoolThread(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            httpClient.get(requestUrl, params, httpHandler);


        }

    }

    /************
     * 从服务器获取模考数据
     ******************/
    public static void fetchMoldExercises(final String uid, final String paperId, final String currentPage, final String pageSize, final ApiCallback<List<MoldDetailExerciseBean>, String> callback) {
        // Pages the saved questions of one paper from myPxxCollectionQuestionInfoUrl, read into
        // the same List<MoldDetailExerciseBean> type as getMoldDetailExercises; other codes give
        // ERROR_CODE.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
            return;
        }
        String requesUrl = myPxxCollectionQuestionInfoUrl;
        RequestParams rp = new ScoreRequesParams();
        rp.put("uid", uid);
        rp.put("paperId", paperId);
        rp.put("page", currentPage);
        rp.put("pageSize", pageSize);
        com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String response = new String(binaryData);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals("1")) {
                        if (callback != null) {
                            Gson gson = new Gson();
                            List<MoldDetailExerciseBean> questionsList = gson.fromJson(object.getString("data"), new TypeToken<List<MoldDetailExerciseBean>>() {
                            }.getType());
                            callback.onSuccess(questionsList);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                String failMsg = "sendMain:" + i;
                if (throwable != null) {
                    failMsg += throwable.getMessage();
                }
                LogUtils2.logError(logTag, failMsg);
                if (callback != null) {
                    callback.onFailure(ERROR_CODE);
                }
            }
        };
        handler.setUsePoolThread(true);
        // Only the URL is logged for this call, not the query values.
        LogUtils2.logError("SendRequest: requestUrl:" + requesUrl);
        client.get(requesUrl, rp, handler);
    }

    /***************
     * 错题收藏list
     **************************/
    public static void getErrorPaperList(final String uid, final String currentPage, final String pageSize, final ApiCallback<List<CollectBean>, String> callback) {
        // Pages entries from pxxErrorPaperListUrl for uid; on "1" "data" becomes a
        // List<CollectBean>, and other codes end with no final callback.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
            return;
        }
        String requesUrl = pxxErrorPaperListUrl;
        RequestParams rp = new ScoreRequesParams();
        rp.put("uid", uid);
        rp.put("page", currentPage);
        rp.put("pageSize", pageSize);
        com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String response = new String(binaryData);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals("1")) {
                        if (callback != null) {
                            Gson gson = new Gson();
                            List<CollectBean> lists = gson.fromJson(object.getString("data"), new TypeToken<List<CollectBean>>() {
                            }.getType());
                            callback.onSuccess(lists);
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                String failMsg = "deleteErrorScoreQuestion:" + i;
                if (throwable != null) {
                    failMsg += throwable.getMessage();
                }
                LogUtils2.logError(logTag, failMsg);
                if (callback != null) {
                    callback.onFailure(ERROR_CODE);
                }
            }
        };
        handler.setUsePoolThread(true);
        LogUtils2.logError("SendRequest post: requestUrl:" + requesUrl);
        // GET with uid and paging values in the query; callbacks run on the pool thread.
        client.get(requesUrl, rp, handler);
    }

    /***********
     * 获取收藏夹列表
     ***************/
    public static void getCollectionList(final String uid, final String currentPage, final String pageSize, final ApiCallback<List<CollectBean>, String> callback) {
        // Same request and parsing as getErrorPaperList, against myPxxCollectionByUserIdUrl, also
        // returning CollectBean entries.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
            return;
        }
        String requesUrl = myPxxCollectionByUserIdUrl;
        RequestParams rp = new ScoreRequesParams();
        rp.put("uid", uid);
        rp.put("page", currentPage);
        rp.put("pageSize", pageSize);
        com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String response = new String(binaryData);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals("1")) {
                        if (callback != null) {
                            Gson gson = new Gson();
                            List<CollectBean> lists = gson.fromJson(object.getString("data"), new TypeToken<List<CollectBean>>() {
                            }.getType());
                            callback.onSuccess(lists);
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                String failMsg = "deleteErrorScoreQuestion:" + i;
                if (throwable != null) {
                    failMsg += throwable.getMessage();
                }
                LogUtils2.logError(logTag, failMsg);
                if (callback != null) {
                    callback.onFailure(ERROR_CODE);
                }
            }
        };
        handler.setUsePoolThread(true);
        LogUtils2.logError("SendRequest post: requestUrl:" + requesUrl);
        client.get(requesUrl, rp, handler);
    }

    /*****************
     * 获取群聊列表
     **********************/
    public static void getGroupList(final String uid, final String groupName, final String index, final String limit, final ApiCallback<List<GroupListBean>, String> callback) {
        // Pages chat groups for uid, sending groupName with "index" and "limit"; on "1" "data"
        // becomes a List<GroupListBean>, and other codes end without a final callback.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
            return;
        }
        String requesUrl = chatGroupListUrl;
        RequestParams rp = new ScoreRequesParams();
        rp.put("uid", uid);
        rp.put("groupName", groupName);
        rp.put("index", index);
        rp.put("limit", limit);
        com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String response = new String(binaryData);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals("1")) {
                        if (callback != null) {
                            Gson gson = new Gson();
                            List<GroupListBean> lists = gson.fromJson(object.getString("data"), new TypeToken<List<GroupListBean>>() {
                            }.getType());
                            callback.onSuccess(lists);
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                String failMsg = "deleteErrorScoreQuestion:" + i;
                if (throwable != null) {
                    failMsg += throwable.getMessage();
                }
                LogUtils2.logError(logTag, failMsg);
                if (callback != null) {
                    callback.onFailure(ERROR_CODE);
                }
            }
        };
        handler.setUsePoolThread(true);
        LogUtils2.logError("SendRequest: requestUrl:" + requesUrl);
        // GET, so groupName is URL-encoded into the query string.
        client.get(requesUrl, rp, handler);
    }

    /****************
     * xutil创建群组
     *********************/
    public static void createChatGroup(String ownerId, String memberIds, String groupName, String announcement, String headPicturePath,
                                       String operatorId, final ApiCallback<String, String> callback) {
        // Creates a chat group by a multipart POST through xUtils HttpUtils. On code "1" the raw
        // "data" text is the success value; other codes end with no final callback.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(CODE_NOT_LOGIN);
            }
            return;
        }
        String requesUrl = createChatGroupUrl;
        //创建服务器conn
        HttpUtils httpUtils = new HttpUtils(10000);
        com.lidroid.xutils.http.RequestParams param = new com.lidroid.xutils.http.RequestParams();
        /****创建人****/
        param.d("ownerId", ownerId);
        /*****圈成员*****/
        param.d("memberIds", memberIds);
        /******圈子名称  ******/
        param.d("groupName", groupName);
        param.d("operatorId", operatorId);
        /****公告  *****/
        if (!StringUtils.isEmpty(announcement)) {
            param.d("announcement", announcement);
        }
        /*******头像  *******/
        if (headPicturePath != null) {
            // The head picture is attached only for a non-null path naming an existing file, with
            // its type fixed as "image/jpeg".
            File file = new File(headPicturePath);
            if (file.exists()) {
                param.addBodyParameter("headPicture", file, "image/jpeg");
            }
        }

        String timestamp = StringUtils.formatTimestamp(StringUtils.currentTimestamp());
        String token = AppUtils.getPrefString(null, "key_sp_accessToken", "");
        String signOrg = timestamp + token;
        // sign covers timestamp followed by token; the same two strings are sent next, so they
        // match what was signed.
        String signMd5 = SignUtils.sign(signOrg);
        param.d("timestamp", timestamp);
        param.d("token", token);
        param.d("sign", signMd5);
        /*****发送http请求  *******/
        LogUtils2.logError("httpUtils:post requestUrl:" + requesUrl);
        httpUtils.send(HttpRequest.HttpMethod.POST, requesUrl, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String resonseString = responseInfo.result;
                LogUtils2.logInfo("xutils:" + resonseString);
                try {
                    JSONObject jo = null;
                    jo = new JSONObject(resonseString);
                    final String code = jo.getString("code");
                    // "data" is read before the code check, so a reply without it fails with
                    // ERROR_CODE whatever its code.
                    final String data = jo.getString("data");
                    if ("1".equals(code) && callback != null) {
                        callback.onSuccess(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String arg1) {

                // Transport failures log the message text and exception and report ERROR_CODE.
                String failMsg = "saveInformation:" + arg1;
                if (error != null) {
                    failMsg += error.getMessage();
                }
                LogUtils2.logError(logTag, failMsg);
                if (callback != null) {
                    callback.onFailure(ERROR_CODE);
                }
            }
        });

    }

    /***************
     * 修改圈组信息
     ****************/
    public static void updateChatGroup(final String operatorId, String ownerId, String groupId,
                                           String groupName, String announcement, String headPicturePath,
                                           final ApiCallback<String, String> callback) {
        // Updates a group's name, announcement and picture by a multipart POST. "1" returns the
        // server message as success, "0" as failure, other codes ERROR_CODE.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(CODE_NOT_LOGIN);
            }
            return;
        }
        String requesUrl = updateChatGroupInfoUrl;
        //创建服务器conn
        HttpUtils httpUtils = new HttpUtils(10000);
        com.lidroid.xutils.http.RequestParams param = new com.lidroid.xutils.http.RequestParams();
        param.d("operatorId", operatorId);
        param.d("ownerId", ownerId);
        param.d("groupId", groupId);
        param.d("groupName", groupName);
        /****公告  *****/
        if (!StringUtils.isEmpty(announcement)) {
            param.d("announcement", announcement);
        }
        /*******头像  *******/
        if (headPicturePath != null) {
            // Same picture rule as createChatGroup: a null path or a missing file means no
            // "headPicture" part.
            File file = new File(headPicturePath);
            if (file.exists()) {
                param.addBodyParameter("headPicture", file, "image/jpeg");
            }
        }

        // Signing repeats createChatGroup's steps: timestamp, token from preferences, then sign
        // over the two joined.
        String timestamp = StringUtils.formatTimestamp(StringUtils.currentTimestamp());
        String token = AppUtils.getPrefString(null, "key_sp_accessToken", "");
        String signOrg = timestamp + token;
        String signMd5 = SignUtils.sign(signOrg);
        param.d("timestamp", timestamp);
        param.d("token", token);
        param.d("sign", signMd5);

        /*****发送http请求  *******/
        LogUtils2.logError("httpUtils:post requestUrl:" + requesUrl);
        httpUtils.send(HttpRequest.HttpMethod.POST, requesUrl, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String resonseString = responseInfo.result;
                LogUtils2.logInfo("xutils:" + resonseString);
                try {
                    JSONObject jo = null;
                    jo = new JSONObject(resonseString);
                    final String code = jo.getString("code");
                    final String message = jo.getString("message");
                    if ("1".equals(code)) {
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    } else if ("0".equals(code)) {
                        if (callback != null) {
                            callback.onFailure(message);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String arg1) {

                String failMsg = "saveInformation:" + arg1;
                if (error != null) {
                    failMsg += error.getMessage();
                }
                LogUtils2.logError(logTag, failMsg);
                if (callback != null) {
                    callback.onFailure(ERROR_CODE);
                }
            }
        });

    }

    /****************** 获取学程规划数据  **********************/
    public static void getClassInfo(final String userId, String classNumber, final String subjectCode, final ApiCallback<AllClassBean, String> callback) {
        // Loads the plan for one class of a subject into an AllClassBean; any code other than "1"
        // gives ERROR_CODE.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
            return;
        }
        String requesUrl = classUrl;
        RequestParams rp = new ScoreRequesParams();
        rp.put("userId", userId);
        rp.put("classNumber", classNumber);
        rp.put("subjectCode", subjectCode);
        com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();

        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String response = new String(binaryData);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals("1")) {
                        if (callback != null) {
                            Gson gson = new Gson();
                            // Gson maps the "data" object onto AllClassBean.
                            AllClassBean bean = gson.fromJson(object.getString("data"), AllClassBean.class);
                            callback.onSuccess(bean);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                String failMsg = "sendMain:" + i;
                if (throwable != null) {
                    failMsg += throwable.getMessage();
                }
                LogUtils2.logError(logTag, failMsg);
                if (callback != null) {
                    callback.onFailure(ERROR_CODE);
                }
            }
        };
        handler.setUsePoolThread(true);
        LogUtils2.logError("SendRequest: requestUrl:" + requesUrl);
        client.get(requesUrl, rp, handler);
    }

    /********************
     * 根据科目，从服务器取回整个学程数据
     ************************/
    public static void getAllClassInfo(final String userId, final String subjectCode, final ApiCallback<AllClassBean, String> callback) {
        // Loads the whole plan for a subject, without a class number, into the same AllClassBean
        // type; other codes give ERROR_CODE.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
            return;
        }
        String requesUrl = allClassCopyUrl;
        RequestParams rp = new ScoreRequesParams();
        rp.put("userId", userId);
        rp.put("subjectCode", subjectCode);
        com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();

        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String response = new String(binaryData);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals("1")) {
                        if (callback != null) {
                            Gson gson = new Gson();
                            AllClassBean bean = gson.fromJson(object.getString("data"), AllClassBean.class);
                            callback.onSuccess(bean);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                String failMsg = "sendMain:" + i;
                if (throwable != null) {
                    failMsg += throwable.getMessage();
                }
                LogUtils2.logError(logTag, failMsg);
                if (callback != null) {
                    callback.onFailure(ERROR_CODE);
                }
            }
        };
        handler.setUsePoolThread(true);
        LogUtils2.logError("SendRequest: requestUrl:" + requesUrl);
        client.get(requesUrl, rp, handler);

    }

    /********************
     * 获取试卷分析数据
     ***************/
    public static void getPaperAnalyze(String uid, String paperId, String moduleCode, int page, int pageSize, final ApiCallback<TestDetailBean, String> callback) {
        // Reads paper analysis with int page and pageSize into a TestDetailBean; getMoldDetail
        // hits the same endpoint with String paging.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
            return;
        }
        String requesUrl = findPaperAnalyzeUrl;
        RequestParams rp = new ScoreRequesParams();
        rp.put("uid", uid);
        rp.put("paperId", paperId);
        rp.put("moduleCode", moduleCode);
        // page and pageSize are ints and are put as their decimal text, so page 2 and pageSize 20
        // go out as "2" and "20".
        rp.put("page", page);
        rp.put("pageSize", pageSize);
        com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String response = new String(binaryData);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals("1")) {
                        if (callback != null) {
                            Gson gson = new Gson();
                            TestDetailBean bean = gson.fromJson(object.getString("data"), TestDetailBean.class);
                            callback.onSuccess(bean);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                String failMsg = "sendMain:" + i;
                if (throwable != null) {
                    failMsg += throwable.getMessage();
                }
                LogUtils2.logError(logTag, failMsg);
                if (callback != null) {
                    callback.onFailure(ERROR_CODE);
                }
            }
        };
        handler.setUsePoolThread(true);
        LogUtils2.logError("SendRequest: requestUrl:" + requesUrl);
        client.get(requesUrl, rp, handler);

    }

    /**********************
     * 获取历史记录列表
     *********************/
    public static void getHistoryList(final String uid, String classNum, final ApiCallback<List<HisotBean.ResultEntity>, String> callback) {
        // Loads the records of one class for uid as a List<HisotBean.ResultEntity>; other codes
        // end without a final callback.
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
            return;
        }
        String requesUrl = recordsForClassUrl;
        ScoreRequesParams rp = new ScoreRequesParams();
        rp.put("uid", uid);
        rp.put("classNum", classNum);
        com.loopj.android.http.AsyncHttpClient client = HttpClientHolder.getClient();
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String response = new String(binaryData);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals("1")) {
                        if (callback != null) {
                            Gson gson = new Gson();
                            List<HisotBean.ResultEntity> lists = gson.fromJson(object.getString("data"), new TypeToken<List<HisotBean.ResultEntity>>() {
                            }.getType());
                            callback.onSuccess(lists);
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                String failMsg = "sendMain:" + i;
                if (throwable != null) {
                    failMsg += throwable.getMessage();
                }
                LogUtils2.logError(logTag, failMsg);
                if (callback != null) {
                    callback.onFailure(ERROR_CODE);
                }
            }
        };
        handler.setUsePoolThread(true);
        LogUtils2.logError("SendRequest: requestUrl:" + requesUrl);
        // Only the URL is logged here; uid and classNum are not.
        client.get(requesUrl, rp, handler);
    }
}

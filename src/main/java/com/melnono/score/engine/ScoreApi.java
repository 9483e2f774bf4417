package com.melnono.score.engine;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnono.score.bean.MeFragmentBean;
import com.melnono.score.bean.PersonalInfoBean;
import com.melnono.score.courses.bean.ClassScheduleBean;
import com.melnono.score.courses.bean.ScheduleBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.DesCipher;
import com.melnono.score.utils.LogUtils2;
import com.loopj.android.http.RequestParams;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ScoreApi {
    public static final String CODE_NOT_LOGIN = "11";
    public static final String ERROR_CODE = "-11";
    public static final String unauthorizedCode ="401";
    public static final String CLIENT_TYPE_ID = "2";
    private static String logTag = "SendRequest";
    private static String ENCRYPT_KEY = "YOUR_ENCRYPTION_KEY_HERE";
    public static String clientType = "APK";
    public static boolean debugEnabled = false;
    public static String baseUrl = "http://api.score-app.example/web/";// 在线地址

    public static String loginUrl = baseUrl + "scoreUser/verifyLoginEncrypt";//登录
    public static String sendCaptchaUrl = baseUrl + "scoreUser/sendCaptcha";//发送验证码
    public static String inputCaptchaUrl = baseUrl + "scoreUser/inputCaptcha";//验证验证码
    public static String resetPasswordUrl = baseUrl + "scoreUser/resetPasswordEncrypt";//更改密码
    public static String completeInformationUrl = baseUrl + "scoreUser/completeInformation";//完善信息


    public static String classScheduleUrl = baseUrl + "auth/scoreClass/getClassScheduleList"; //我的课程安排


    public static String URL_USER_INDEX = baseUrl + "auth/scoreUser/index"; //我的页面，学员的信息
    public static String addLessonAssessUrl = baseUrl + "auth/scoreLessonAssess/add";

    private static String getMyInformationUrl = baseUrl + "auth/scoreUser/getMyInformation";
    private static String updateMyInformationUrl = baseUrl + "auth/scoreUser/updateMyInformation";
    private static String getMyNoticeAllUrl = baseUrl + "auth/scoreClass/getMyNoticeAll";
    private static String getMyClassListUrl = baseUrl + "auth/scoreClass/getMyClassList";
    private static String addScoreAdviceUrl = baseUrl + "auth/scoreAdvice/addScoreAdvice";  //  学员反馈意见
    private static String getScoreAdviceListUrl = baseUrl + "auth/scoreAdvice/getScoreAdviceList";  // 反馈

    private static String getScoreAdviceUrl = baseUrl + "auth/scoreAdvice/getScoreAdvice";
    private static String getTeacherListForMessageUrl = baseUrl + "auth/scoreClass/getTeacherListForMessage";  // 教师列表

    private static String addScoreEmailUrl = baseUrl + "auth/scoreEmail/addScoreEmail";
    private static String addStudentMessageUrl = baseUrl + "auth/scoreClass/addStudentMessage";
    private static String leaveMessageUrl = baseUrl + "auth/scoreClass/leaveMessage";
    private static String commentsMarkingUrl = baseUrl + "auth/scoreMarking/commentsMarking";
    private static String getNoticeInfoUrl = baseUrl + "auth/scoreClass/getNoticeInfo";
    private static String noticeCheckedUrl = baseUrl + "auth/scoreClass/noticeChecked";
    private static String getScoreEmailListUrl = baseUrl + "auth/scoreEmail/getScoreEmailList";
    private static String deleteScoreEmailUrl = baseUrl + "auth/scoreEmail/deleteScoreEmail";
    private static String getScoreReceiveUrl = baseUrl + "auth/scoreEmail/getScoreReceive";
    private static String getScoreSendUrl = baseUrl + "auth/scoreEmail/getScoreSend";
    private static String getMaterialInfoUrl = baseUrl + "auth/scoreClass/getMaterialInfo";
    public static String myErrorRecordsUrl = baseUrl + "auth/scoreQuestions/getMyErrorRecords";
    public static String mySubjectRecordsUrl = baseUrl + "auth/scoreQuestions/getMySubjectRecords";
    public static String myCollectRecordsUrl = baseUrl + "auth/scoreQuestions/getMyCollectRecords";
    private static String findLatelyExamRankListUrl = baseUrl + "auth/scoreQuestions/findLatelyExamRankList";
    private static String findLatelyClassRankListUrl = baseUrl + "auth/scoreQuestions/findLatelyClassRankList";
    private static String classRankListUrl = baseUrl + "auth/scoreQuestions/getClassRankList";
    private static String goldListUrl = baseUrl + "auth/scoreGold/getGoldList";
    private static String historyUrl = baseUrl + "auth/scoreQuestions/getMyHistory";
    private static String moduleRecordsUrl = baseUrl + "auth/scoreQuestions/getRecordsForModuleNew";
    private static String paperRecordsUrl = baseUrl + "auth/scoreQuestions/getRecordsForPaperNew";
    private static String recordsForClassUrl = baseUrl + "auth/scoreQuestions/getRecordsForClassNew";
    private static String taskListUrl = baseUrl + "auth/scoreGold/getTaskList";   // 任务列表
    private static String appVersionsUrl = baseUrl + "auth/scoreAppVersions/getAppVersions";
    private static String addMessageByClassModuleUrl = baseUrl + "auth/scoreClass/addMessageByClassModule";  //  添加消息
    private static String messageListUrl = baseUrl + "auth/scoreClass/getMessageList";   //  消息列表
    private static String replyMessageUrl = baseUrl + "auth/scoreClass/replyMessage";

    private static String deleteErrorQuestionUrl = baseUrl + "auth/scoreQuestions/deleteErrorQuestion";
    private static String collectErrorQuestionUrl = baseUrl + "auth/scoreQuestions/collectErrorQuestion";
    private static String cancelCollectErrorQuestionUrl = baseUrl + "auth/scoreQuestions/cancelCollectErrorQuestion";
    private static String deleteCollectQuestionUrl = baseUrl + "auth/scoreQuestions/deleteCollectQuestion";
    private static String CANCEL_COLLECT_URL = baseUrl + "auth/scoreQuestions/cancelCollectQuestion";
    private static String COLLECT_QUESTION_URL = baseUrl + "auth/scoreQuestions/collectQuestion";
    private static String getMarkListUrl = baseUrl + "auth/scoreMarking/getList";
    private static String getTeacherListUrl = baseUrl + "auth/scoreMarking/getTeacherList";
    private static String addMarkingAndroidUrl = baseUrl + "auth/scoreMarking/addAndroid";
    private static String handInExerciseUrl = baseUrl + "auth/scoreAnswering/handIn";
    private static String isStartExerciseUrl = baseUrl + "auth/scoreAnswering/isStart";
    private static String getMarkingUrl = baseUrl + "auth/scoreMarking/get";
    private static String markingExistUrl = baseUrl + "auth/scoreMarking/getStudentMarkingExist";

    private static String branchListUrl = baseUrl + "auth/scoreModule/getBranchList";
    private static String projectListUrl = baseUrl + "auth/scoreModule/getProjectList";
    private static String SUBJECT_LIST_URL = baseUrl + "auth/scoreModule/getSubjectList";
    private static String saveProjectUrl = baseUrl + "auth/scoreModule/saveProject";
    private static String CLASS_PERMIT_LIST_URL = baseUrl + "auth/scoreClass/getClassPermitList";
    private static String CALENDAR_SIGN_URL = baseUrl + "auth/scoreClass/getCalendarSign";
    private static String UPDATE_PASSWORD_URL = baseUrl + "auth/scoreUser/updatePasswordEncrypt";
    private static String SETTING_URL = baseUrl + "auth/scoreUser/setting";

    public static String QUESTIONS_INDEX_URL = baseUrl + "auth/scoreQuestions/index";
    public static String newIndexUrl = baseUrl + "auth/scoreQuestions/newIndex";
    public static String SCAN_SIGN_QR_URL = baseUrl + "auth/scoreSign/scanSingQRCode";
    public static String scanQrCodeUrl = baseUrl + "auth/scoreSign/scanQrCode";
    public static String URL_LESSON_ASSESS = baseUrl + "auth/scoreLessonAssess/get";

    public static String URL_FRIEND_SEARCH = baseUrl + "auth/scoreNoticeUser/getStudentFriendListForSearch";

    public static String URL_FRIEND_LIST_BY_TYPE = baseUrl + "auth/scoreNoticeUser/getStudentFriendListByType";

    public static String chatGroupListUrl = baseUrl + "auth/scoreNoticeUser/getChatGroupList";

    public static String createChatGroupUrl = baseUrl + "auth/scoreNoticeUser/createChatGroup";

    public static String paperQuestionInfoUrl = baseUrl + "auth/scoreQuestions/getPaperQuestionInfo";

    public static String URL_PXX_ERROR_QUESTION_LIST = baseUrl + "auth/scoreQuestions/getPxxErrorQuestionList";

    public static String myPxxCollectionQuestionInfoUrl = baseUrl + "auth/scoreQuestions/getMyPxxCollectionQuestionInfo";

    private static String URL_ADD_CONTACT = baseUrl + "auth/scoreNoticeUser/addContact";

    private static String URL_PXX_LIST_BY_UID = baseUrl + "auth/scoreQuestions/getPxxListByUid";

    private static String pxxErrorPaperListUrl = baseUrl + "auth/scoreQuestions/getPxxErrorPaperList";

    private static String myPxxCollectionByUserIdUrl = baseUrl + "auth/scoreQuestions/getMyPxxCollectionByUserId";

    private static String URL_CHAT_GROUP_INFO = baseUrl + "auth/scoreNoticeUser/getChatGroupInfo";

    private static String URL_CHAT_GROUP_MEMBER_LIST = baseUrl + "auth/scoreNoticeUser/getChatGroupMemberList";

    private static String URL_DISMISS_CHAT_GROUP = baseUrl + "auth/scoreNoticeUser/dismissChatGroup";

    private static String URL_QUIT_CHAT_GROUP = baseUrl + "auth/scoreNoticeUser/quitChatGroup";

    private static String URL_JOIN_CHAT_GROUP = baseUrl + "auth/scoreNoticeUser/joinChatGroup";

    private static String updateChatGroupInfoUrl = baseUrl + "auth/scoreNoticeUser/updateChatGroupInfo";

    private static String allClassUrl = baseUrl + "auth/scoreQuestions/getAllClass";

    public static String findPaperAnalyzeUrl = baseUrl + "auth/scoreQuestions/findPaperAnalyze";

    private static String classUrl = baseUrl + "auth/scoreQuestions/getClass";

    private static String allClassCopyUrl = baseUrl + "auth/scoreQuestions/getAllClass";

    //<editor-fold desc="登录模块网络请求">
    public static void login(final String account, String password, final ApiCallback<PersonalInfoBean, String> callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (!AppUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onFailure(ScoreApi.CODE_NOT_LOGIN);
            }
        } else {
            String requestUrl = loginUrl;
            RequestParams params = new RequestParams();
            params.put("account", DesCipher.encryptToHex(account, ENCRYPT_KEY));
            params.put("password", DesCipher.encryptToHex(password, ENCRYPT_KEY));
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
            responseHandler.setUseSynchronousMode(true);
            // 参数中含有密码，不写入日志
            LogUtils2.logError("SendRequest:post requestUrl:" + requestUrl);
            client.post(requestUrl, params, responseHandler);
        }
    }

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
            responseHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest:get requestUrl:" + requestUrl + "?"+params.toString());
            client.get(requestUrl, params, responseHandler);
        }
    }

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
            responseHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest:get requestUrl:" + requestUrl + "?" + params.toString());
            client.post(requestUrl, params, responseHandler);
        }
    }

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
            responseHandler.setUseSynchronousMode(true);
            // 参数中含有密码，不写入日志
            LogUtils2.logError("SendRequest:get requestUrl:" + requestUrl);
            client.post(requestUrl, params, responseHandler);
        }
    }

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
            responseHandler.setUseSynchronousMode(true);
            // 参数中含有密码，不写入日志
            LogUtils2.logError("SendRequest:get requestUrl:" + requestUrl);
            client.post(requestUrl, params, responseHandler);
        }
    }

    //</editor-fold>

    //<editor-fold desc="课程安排的网络请求（获取课程表安排）">
    public static void getClassSchedule(final int classId, final ApiCallback<List<ClassScheduleBean>, String> callback) {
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
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        JSONObject scheduleJson = dataJson.getJSONObject("schedules");
                        Gson gson = new Gson();
                        HashMap<String,List<ScheduleBean>> map = new HashMap<String, List<ScheduleBean>>();
                        List<ClassScheduleBean> classScheduleBeanList = new ArrayList<ClassScheduleBean>();
                        if ("1".equals(code)) {  //将从服务器取得scheduleJson转换成键值对形式
                            Iterator iterator = scheduleJson.keys(); //获得每个key
                            while (iterator.hasNext()){
                                String key = (String) iterator.next();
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
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            client.get(requestUrl, params, responseHandler);
        }
    }

    //</editor-fold>



    //<editor-fold desc="我的页面数据展示">
    public static void getMainData(String uid,  final ApiCallback<MeFragmentBean, String> callback) {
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
                            //把data解析成MeFragmentBean
                            MeFragmentBean fragmentBean = LoganSquare.parse(jsonObject.getString("data"), MeFragmentBean.class);
                            if (callback != null)
                                callback.onSuccess(fragmentBean);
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
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }

                }

                @Override//当请求失败时该方法会被执行
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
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
            responseHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            client.get(requestUrl, params, responseHandler);
        }
    }

    //</editor-fold>


}

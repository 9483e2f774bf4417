package com.melnono.score.engine;
import android.os.Looper;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnono.score.bean.OldBean;
import com.melnono.score.courses.bean.AddMsgBean;
import com.melnono.score.personal.bean.GoldDetailBean;
import com.melnono.score.personal.bean.GoldLibBean;
import com.melnono.score.personal.bean.HisotBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.LogUtils2;
import com.loopj.android.http.RequestParams;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreApi {

    public static final String CLIENT_TYPE_ID = "2";
    private static String logTag = "SendRequest";


    public static String clientType = "APK";
    public static boolean debugEnabled = false;

    public static String baseUrl = "http://api.example/web/";


    public static String sendCaptchaUrl = baseUrl + "scoreUser/sendCaptcha";
    public static String inputCaptchaUrl = baseUrl + "scoreUser/inputCaptcha";
    public static String resetPasswordUrl = baseUrl + "scoreUser/resetPasswordEncrypt";
    public static String completeInformationUrl = baseUrl + "scoreUser/completeInformation";


    private static String goldListUrl = baseUrl + "auth/scoreGold/getGoldList";
    private static String historyUrl = baseUrl + "auth/scoreQuestions/getMyHistory";
    private static String moduleRecordsUrl = baseUrl + "auth/scoreQuestions/getRecordsForModuleNew";
    private static String paperRecordsUrl = baseUrl + "auth/scoreQuestions/getRecordsForPaperNew";
    //金币列表
    private static String taskListUrl = baseUrl + "auth/scoreGold/getTaskList";
    //获取App的接口
    private static String appVersionsUrl = baseUrl + "auth/scoreAppVersions/getAppVersions";
    //增加留言
    private static String addMessageByClassModuleUrl = baseUrl + "auth/scoreClass/addMessageByClassModule";
    //留言列表
    private static String messageListUrl = baseUrl + "auth/scoreClass/getMessageList";
    //回复留言
    private static String replyMessageUrl = baseUrl + "auth/scoreClass/replyMessage";
    //收藏错题
    private static String collectErrorQuestionUrl = baseUrl + "auth/scoreQuestions/collectErrorQuestion";
    //取消收藏错题
    private static String cancelCollectErrorQuestionUrl = baseUrl + "auth/scoreQuestions/cancelCollectErrorQuestion";
    //删除收藏试题
    private static String deleteCollectQuestionUrl = baseUrl + "auth/scoreQuestions/deleteCollectQuestion";
    //刷题首页接口
    public static String QUESTIONS_INDEX_URL = baseUrl + "auth/scoreQuestions/index";


    public static final String CODE_NOT_LOGIN = "11";

    public static final String ERROR_CODE = "-11";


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
            handler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            asyncHttpClient.get(requestUrl, params, handler);
        }
    }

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
            handler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            asyncHttpClient.get(requestUrl, params, handler);
        }
    }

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
                        String index = jsonObject.getJSONObject("data").getString("index");
                        AppUtils.putPrefString(null, "key_sp_old_index", index);
                        if (errCode.equals("1")) {
                            if (callback != null) {
                                Gson gson = new Gson();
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
            handler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            asyncHttpClient.get(requestUrl, params, handler);
        }
    }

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
            handler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            asyncHttpClient.get(requestUrl, params, handler);
        }
    }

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
            if (debugEnabled) {
                params.put("system", "android-pad");

            } else {
                params.put("system", "android");
            }
            asyncHttpClient = HttpClientHolder.getClient();
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            asyncHttpClient.get(requestUrl, params, new com.loopj.android.http.AsyncHttpResponseHandler(Looper.getMainLooper()) {
                private JSONObject data;

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        data = jsonObject.getJSONObject("data");
                        String appVersion = data.getString("APP_VERSION");
                        JSONArray jsonArray = data.getJSONArray("APP_UPDATE_LOG");
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (i < jsonArray.length() - 1) {
                                sb.append(jsonArray.getString(i) + "<br>");
                            } else {
                                sb.append(jsonArray.getString(i));
                            }
                        }
                        String appDownUrl = data.getString("APP_DOWN_URL");
                        String isUpdate = data.getString("IS_UPDATE");
                        if (!TextUtils.isEmpty(appVersion)) {
                            String[] strings = {appVersion, sb.toString(), appDownUrl, isUpdate};
                            if (callback != null) {
                                callback.onSuccess(strings);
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
     * 获取金币奖励
     *
     * @param callback
     */
    public static void fetchTaskGolds(String uid, final ApiCallback<GoldLibBean, String> callback) {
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
            handler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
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
            handler.setUseSynchronousMode(true);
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
            handler.setUseSynchronousMode(true);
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

            handler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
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

            handler.setUseSynchronousMode(true);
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

            handler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            asyncHttpClient.post(requestUrl, params, handler);
        }
    }

}

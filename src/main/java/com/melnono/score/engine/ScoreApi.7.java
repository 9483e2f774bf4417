package com.melnono.score.engine;
import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnono.score.bean.EvaluationBean;
import com.melnono.score.moldtest.bean.MoldDetailBean;
import com.melnono.score.moldtest.bean.MoldDetailExerciseBean;
import com.melnono.score.moldtest.bean.MoldListBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.wechat.bean.GroupDetailBean;
import com.melnono.score.wechat.bean.searbean;
import com.loopj.android.http.RequestParams;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ScoreApi {

    public final static String CODE_NOT_LOGIN = "11";
    public final static String ERROR_CODE = "-11";
    public final static String CLIENT_TYPE_ID = "2";
    private static String logTag = "SendRequest";

    public static String clientType = "APK";
    public static String baseUrl = "http://api.example/web/";

    public static String resetPasswordUrl = baseUrl + "scoreUser/resetPasswordEncrypt";
    public static String completeInformationUrl = baseUrl + "scoreUser/completeInformation";
    public static String classScheduleUrl = baseUrl + "auth/scoreClass/getClassScheduleList";

    public static String URL_USER_INDEX = baseUrl + "auth/scoreUser/index";
    public static String myCollectRecordsUrl = baseUrl + "auth/scoreQuestions/getMyCollectRecords";
    public static String QUESTIONS_INDEX_URL = baseUrl + "auth/scoreQuestions/index";
    public static String URL_LESSON_ASSESS = baseUrl + "auth/scoreLessonAssess/get";
    public static String URL_FRIEND_SEARCH = baseUrl + "auth/scoreNoticeUser/getStudentFriendListForSearch";
    public static String URL_FRIEND_LIST_BY_TYPE = baseUrl + "auth/scoreNoticeUser/getStudentFriendListByType";
    public static String URL_PXX_ERROR_QUESTION_LIST = baseUrl + "auth/scoreQuestions/getPxxErrorQuestionList";

    private static String URL_ADD_CONTACT = baseUrl + "auth/scoreNoticeUser/addContact";
    private static String URL_PXX_LIST_BY_UID = baseUrl + "auth/scoreQuestions/getPxxListByUid";
    private static String URL_CHAT_GROUP_INFO = baseUrl + "auth/scoreNoticeUser/getChatGroupInfo";            //获取聊天群详情信息
    private static String URL_CHAT_GROUP_MEMBER_LIST = baseUrl + "auth/scoreNoticeUser/getChatGroupMemberList";     //获取群组成员列表
    private static String URL_DISMISS_CHAT_GROUP = baseUrl + "auth/scoreNoticeUser/dismissChatGroup";//POST  群主解散当前群
    private static String URL_QUIT_CHAT_GROUP = baseUrl + "auth/scoreNoticeUser/quitChatGroup";    //POST  群成员退出群
    private static String URL_JOIN_CHAT_GROUP = baseUrl + "auth/scoreNoticeUser/joinChatGroup";   //POST   群员加入群

    public static String findPaperAnalyzeUrl = baseUrl + "auth/scoreQuestions/findPaperAnalyze";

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
            httpHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            httpClient.get(requestUrl, params, httpHandler);
        }
    }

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
            httpHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            httpClient.get(requestUrl, params, httpHandler);
        }
    }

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
            httpHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            httpClient.post(requestUrl, params, httpHandler);
        }

    }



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
            httpHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            httpClient.get(requestUrl, params, httpHandler);
        }


    }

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
            httpHandler.setUseSynchronousMode(true);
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
            httpHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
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
            httpHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            httpClient.post(requestUrl, params, httpHandler);
        }
    }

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
            httpHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            httpClient.get(requestUrl, params, httpHandler);


        }

    }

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
            httpHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            httpClient.get(requestUrl, params, httpHandler);


        }

    }

}

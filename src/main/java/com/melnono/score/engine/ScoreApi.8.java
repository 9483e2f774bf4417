package com.melnono.score.engine;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnono.score.learnpath.bean.AllClassBean;
import com.melnono.score.learnpath.bean.TestDetailBean;
import com.melnono.score.moldtest.bean.CollectBean;
import com.melnono.score.moldtest.bean.MoldDetailExerciseBean;
import com.melnono.score.personal.bean.HisotBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.SignUtils;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.wechat.bean.GroupListBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ScoreApi {

    public static final String CODE_NOT_LOGIN = "11";
    public static final String ERROR_CODE = "-11";
    public static final String CLIENT_TYPE_ID = "2";
    private static String logTag = "SendRequest";

    public static String clientType = "APK";

    public static String baseUrl = "http://app.example/web/";
    public static String sendCaptchaUrl = baseUrl + "scoreUser/sendCaptcha";
    public static String resetPasswordUrl = baseUrl + "scoreUser/resetPasswordEncrypt";
    public static String addLessonAssessUrl = baseUrl + "auth/scoreLessonAssess/add";
    public static String myErrorRecordsUrl = baseUrl + "auth/scoreQuestions/getMyErrorRecords";
    /*****
     * 获取历史记录
     **************/
    private static String recordsForClassUrl = baseUrl + "auth/scoreQuestions/getRecordsForClassNew";
    public static String newIndexUrl = baseUrl + "auth/scoreQuestions/newIndex";
    public static String SCAN_SIGN_QR_URL = baseUrl + "auth/scoreSign/scanSingQRCode";
    public static String scanQrCodeUrl = baseUrl + "auth/scoreSign/scanQrCode";
    /*****************
     * 群聊相关接口
     *******************/
    public static String chatGroupListUrl = baseUrl + "auth/scoreNoticeUser/getChatGroupList";
    public static String createChatGroupUrl = baseUrl + "auth/scoreNoticeUser/createChatGroup";
    /********************
     * 收藏
     **********************/
    public static String myPxxCollectionQuestionInfoUrl = baseUrl + "auth/scoreQuestions/getMyPxxCollectionQuestionInfo";
    private static String pxxErrorPaperListUrl = baseUrl + "auth/scoreQuestions/getPxxErrorPaperList";
    private static String myPxxCollectionByUserIdUrl = baseUrl + "auth/scoreQuestions/getMyPxxCollectionByUserId";
    private static String updateChatGroupInfoUrl = baseUrl + "auth/scoreNoticeUser/updateChatGroupInfo";
    public static String findPaperAnalyzeUrl = baseUrl + "auth/scoreQuestions/findPaperAnalyze";
    /******************
     * 学程规划
     ******************/
    private static String classUrl = baseUrl + "auth/scoreQuestions/getClass";
    private static String allClassCopyUrl = baseUrl + "auth/scoreQuestions/getAllClass";

    /************
     * 从服务器获取模考数据
     ******************/
    public static void fetchMoldExercises(final String uid, final String paperId, final String currentPage, final String pageSize, final ApiCallback<List<MoldDetailExerciseBean>, String> callback) {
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
        handler.setUseSynchronousMode(true);
        String url = requesUrl;
        LogUtils2.logError("SendRequest: requestUrl:" + url);
        client.get(requesUrl, rp, handler);
    }

    /***************
     * 错题收藏list
     **************************/
    public static void getErrorPaperList(final String uid, final String currentPage, final String pageSize, final ApiCallback<List<CollectBean>, String> callback) {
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
        handler.setUseSynchronousMode(true);
        LogUtils2.logError("SendRequest post: requestUrl:" + requesUrl);
        client.get(requesUrl, rp, handler);
    }

    /***********
     * 获取收藏夹列表
     ***************/
    public static void getCollectionList(final String uid, final String currentPage, final String pageSize, final ApiCallback<List<CollectBean>, String> callback) {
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
        handler.setUseSynchronousMode(true);
        LogUtils2.logError("SendRequest post: requestUrl:" + requesUrl);
        client.get(requesUrl, rp, handler);
    }

    /*****************
     * 获取群聊列表
     **********************/
    public static void getChatGroupList(final String uid, final String groupName, final String index, final String limit, final ApiCallback<List<GroupListBean>, String> callback) {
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
        handler.setUseSynchronousMode(true);
        LogUtils2.logError("SendRequest: requestUrl:" + requesUrl);
        client.get(requesUrl, rp, handler);
    }

    /****************
     * xutil创建群组
     *********************/
    public static void createChatGroup(String ownerId, String memberIds, String groupName, String announcement, String headPicturePath,
                                       String operatorId, final ApiCallback<String, String> callback) {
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
            File file = new File(headPicturePath);
            if (file.exists()) {
                param.addBodyParameter("headPicture", file, "image/jpeg");
            }
        }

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
    public static void updateChatGroupInfo(final String operatorId, String ownerId, String groupId,
                                           String groupName, String announcement, String headPicturePath,
                                           final ApiCallback<String, String> callback) {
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
            File file = new File(headPicturePath);
            if (file.exists()) {
                param.addBodyParameter("headPicture", file, "image/jpeg");
            }
        }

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
        handler.setUseSynchronousMode(true);
        LogUtils2.logError("SendRequest: requestUrl:" + requesUrl);
        client.get(requesUrl, rp, handler);
    }

    /********************
     * 根据科目，从服务器取回整个学程数据
     ************************/
    public static void getAllClassInfo(final String userId, final String subjectCode, final ApiCallback<AllClassBean, String> callback) {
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
        handler.setUseSynchronousMode(true);
        LogUtils2.logError("SendRequest: requestUrl:" + requesUrl);
        client.get(requesUrl, rp, handler);

    }

    /********************
     * 获取试卷分析数据
     ***************/
    public static void getPaperAnalyze(String uid, String paperId, String moduleCode, int page, int pageSize, final ApiCallback<TestDetailBean, String> callback) {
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
        handler.setUseSynchronousMode(true);
        LogUtils2.logError("SendRequest: requestUrl:" + requesUrl);
        client.get(requesUrl, rp, handler);

    }

    /**********************
     * 获取历史记录列表
     *********************/
    public static void getHistoryList(final String uid, String classNum, final ApiCallback<List<HisotBean.ResultEntity>, String> callback) {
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
        handler.setUseSynchronousMode(true);
        LogUtils2.logError("SendRequest: requestUrl:" + requesUrl);
        client.get(requesUrl, rp, handler);
    }
}

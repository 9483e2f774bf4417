package com.melnono.score.engine;

import android.graphics.BitmapFactory;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnono.score.bean.PersonalInfoBean;
import com.melnono.score.courses.bean.ClassListBean;
import com.melnono.score.courses.bean.NoticeBean;
import com.melnono.score.courses.bean.TeaMsgBean;
import com.melnono.score.personal.bean.DeedDetailiBean;
import com.melnono.score.personal.bean.FeedListBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.SignUtils;
import com.melnono.score.utils.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Every request here reports through ApiCallback: onStart first (when a callback is given), then
 * at most one of onSuccess or onFailure. Failure values are either ERROR_CODE, CODE_NOT_LOGIN or,
 * for some endpoints, the server's own "message" text, so callers must accept all three kinds in
 * the same String.
 */
public class ScoreApi {
    /**
     * Passed to onFailure whenever the HTTP call fails or the reply cannot be parsed as the
     * expected JSON, including a missing "code", "message" or "data" key.
     */
    public static final String ERROR_CODE = "-11";
    /**
     * Passed to onFailure when AppUtils reports no network, before any request is built. Callers
     * that show a login prompt on this value will also show it when the device is offline.
     */
    public static final String CODE_NOT_LOGIN = "11";
    /**
     * Kept as a String so it can be compared with the string-valued "code" fields the server
     * returns.
     */
    public final static String CLIENT_TYPE_ID = "2";
    public static String clientType = "APK";
    private static String logTag = "SendRequest";

    //忘记密码接口
    public static String resetPasswordUrl = baseUrl + "scoreUser/resetPasswordEncrypt";
    public static String addLessonAssessUrl = baseUrl + "auth/scoreLessonAssess/add";
    private static String getMyInformationUrl = baseUrl + "auth/scoreUser/getMyInformation";
    private static String updateMyInformationUrl = baseUrl + "auth/scoreUser/updateMyInformation";
    private static String getMyNoticeAllUrl = baseUrl + "auth/scoreClass/getMyNoticeAll";
    private static String getMyClassListUrl = baseUrl + "auth/scoreClass/getMyClassList";
    private static String addScoreAdviceUrl = baseUrl + "auth/scoreAdvice/addScoreAdvice";
    private static String getScoreAdviceListUrl = baseUrl + "auth/scoreAdvice/getScoreAdviceList";
    private static String getScoreAdviceUrl = baseUrl + "auth/scoreAdvice/getScoreAdvice";
    private static String getTeacherListForMessageUrl = baseUrl + "auth/scoreClass/getTeacherListForMessage";
    private static String addScoreEmailUrl = baseUrl + "auth/scoreEmail/addScoreEmail";
    private static String leaveMessageUrl = baseUrl + "auth/scoreClass/leaveMessage";

    /**
     * 获取个人信息
     */
    public static void getPersonalInfo(String uid, final ApiCallback<PersonalInfoBean, String> callback) {
        if (callback != null)
            callback.onStart();
        // The offline branch runs after onStart, so a caller always sees onStart followed by a
        // failure even when nothing is sent.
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
                    // new String(byte[]) decodes with the platform default charset. The reply body
                    // is turned into text this way before JSON parsing.
                    String jsonString = new String(response);
                    try {
                        // Any exception from here on, including one thrown inside
                        // callback.onSuccess itself, lands in the catch and is reported as
                        // ERROR_CODE. A second callback can then follow a success that was already
                        // delivered.
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String code = jsonObject.getString("code");
                        // Only code "1" produces a callback. Any other code leaves the caller with
                        // onStart and no matching onSuccess or onFailure.
                        if ("1".equals(code)) {
                            // Only the "data" member is parsed into the bean. The outer code and
                            // message wrapper is not part of PersonalInfoBean.
                            PersonalInfoBean mBean = LoganSquare.parse(jsonObject.getString("data"), PersonalInfoBean.class);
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
                    // The "loginByMobile:" prefix only labels the log line. The status code is
                    // appended, followed by the exception message when there is one.
                    String errorMsg = "loginByMobile:" + statusCode;
                    if (e != null) {
                        errorMsg += e.getMessage();
                    }
                    LogUtils2.logInfo("onFailure", errorMsg);
                    if (callback != null)
                        callback.onFailure(ERROR_CODE);
                }
            };
            responseHandler.setUseSynchronousMode(true);
            // 发送请求
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            httpclient.get(requestUrl, params, responseHandler);
        }
    }

    /**
     * 修改个人信息
     */
    public static void updateMyInformation(String uploadFacePath, String nickName, String birthday, String sex,
                                           String province, String city, String introductions, final ApiCallback<PersonalInfoBean, String> callback) {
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
            // The user id comes from preferences rather than from a parameter. If no user is
            // stored, the default null is what gets put under "uid".
            String uid = AppUtils
                    .getPrefString(null, "key_sp_userid",
                            null);
            params.d("uid", uid);
            // The avatar part is attached only when a path is given and the file exists. Otherwise
            // the profile fields are sent without a "face" part. The content type is always
            // declared as image/jpeg, whatever the file really holds.
            if (uploadFacePath != null) {
                File uploadFile = new File(uploadFacePath);
                if (uploadFile.exists()) {
                    params.a("face", uploadFile, "image/jpeg");
                }
            }
            params.d("nickname", nickName);
            params.d("birthday", birthday);
            // String concatenation turns a null sex into the literal text "null" rather than
            // leaving it null.
            params.d("sex", "" + sex);
            params.d("province", province);
            params.d("city", city);
            params.d("introductions", introductions);
            // The same timestamp string is both signed and sent, so the server can recompute the
            // signature. It must not be regenerated between these two uses.
            String timestamp = StringUtils.toTimestamp(StringUtils.now());
            // An empty string, not null, is the default token. The sign is then computed over the
            // timestamp alone.
            String token = AppUtils.getPrefString(null, "key_sp_accessToken", "");
            // The signature covers timestamp followed by token, in that order, with no separator.
            // Swapping the order or adding a field here changes the sign the server expects. For
            // example, timestamp "T" and token "K" are signed as "TK".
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
                            LogUtils2.logInfo("xutils:" + response.a);
                            try {
                                JSONObject jsonObject = new JSONObject(response.a);
                                String code = jsonObject.getString("code");
                                // "message" is read before the code is checked, so a reply without
                                // a "message" key fails with ERROR_CODE even when its code is "1".
                                String msg = jsonObject.getString("message");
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
                                e.printStackTrace();
                                if (callback != null)
                                    callback.onFailure(ERROR_CODE);
                            }
                        }

                        @Override
                        public void a(HttpException error,
                                      String msg) {
                            // The "saveInformation:" prefix is only a log label. The same label is
                            // reused by uploadAdvice.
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
        if (callback != null)
            callback.onStart();
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            String requestUrl = getMyNoticeAllUrl;
            // This endpoint pages with "index" and "limit", while the advice list below uses
            // "page" and "pageSize". The names must match what each server route reads.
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
                        if (jsonObject.getString("code").equals("1")) {
                            Gson gson = new Gson();
                            // An anonymous TypeToken subclass is needed so Gson keeps the List
                            // element type. A plain List.class would give untyped maps instead of
                            // NoticeBean objects.
                            Type t2 = new TypeToken<List<NoticeBean>>() {
                            }.getType();
                            // A JSON null in "data" makes Gson return null, and that null is
                            // passed to onSuccess as the list.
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
                    String errorMsg = "sendMain:" + statusCode;
                    if (e != null) {
                        errorMsg += e.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null)
                        callback.onFailure(ERROR_CODE);
                }
            };
            responseHandler.setUseSynchronousMode(true);
            // 发送请求
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            client.get(requestUrl, params, responseHandler);
        }
    }


    /**
     * 意见反馈
     */
    public static void uploadAdvice(String version, String model, String content, String uploadFacePath1, String uploadFacePath2,
                                    String uploadFacePath3, final ApiCallback<String, String> callback) {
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
            // As in updateMyInformation, the sender id comes from stored preferences, not from the
            // caller. Here it is sent under "userId" rather than "uid".
            String uid = AppUtils
                    .getPrefString(null, "key_sp_userid",
                            null);
            params.d("userId", uid);
            params.d("model", model);
            params.d("version", version);


            // Same signing scheme as updateMyInformation: sign(timestamp + token), and the
            // unchanged timestamp and token are sent along with it.
            String timestamp = StringUtils.toTimestamp(StringUtils.now());
            String token = AppUtils.getPrefString(null, "key_sp_accessToken", "");
            String sign = SignUtils.sign(timestamp + token);
            params.d("timestamp", timestamp);
            params.d("token", token);
            params.d("sign", sign);

            // Each of the three image slots is attached only if its file exists. Slots whose file
            // is missing are simply left out of the multipart body.
            File uploadFile1 = new File(uploadFacePath1);
            if (uploadFile1.exists()) {
                // With inJustDecodeBounds set, decodeFile only reads the image header to fill
                // outMimeType and the size, and allocates no pixels. If the file is not a
                // decodable image, outMimeType stays null and that null is what is passed as the
                // part's content type.
                BitmapFactory.Options imageOptions = new BitmapFactory.Options();
                imageOptions.inJustDecodeBounds = true;//只得到图片的大小
                BitmapFactory.decodeFile(uploadFacePath1, imageOptions);
                params.a("uploadImg1", uploadFile1, imageOptions.outMimeType);
            }
            File uploadFile2 = new File(uploadFacePath2);
            if (uploadFile2.exists()) {
                BitmapFactory.Options imageOptions = new BitmapFactory.Options();
                imageOptions.inJustDecodeBounds = true;//只得到图片的大小
                BitmapFactory.decodeFile(uploadFacePath2, imageOptions);
                params.a("uploadImg2", uploadFile2, imageOptions.outMimeType);
            }
            File uploadFile3 = new File(uploadFacePath3);
            if (uploadFile3.exists()) {
                BitmapFactory.Options imageOptions = new BitmapFactory.Options();
                imageOptions.inJustDecodeBounds = true;//只得到图片的大小
                BitmapFactory.decodeFile(uploadFacePath3, imageOptions);
                params.a("uploadImg3", uploadFile3, imageOptions.outMimeType);
            }
            LogUtils2.logError("httpUtils:post requestUrl:" + url + "?" + params.c());

            httpUtils.a(
                    HttpRequest.HttpMethod.POST, url, params,
                    new d<String>() {
                        @Override
                        public void a(
                                com.lidroid.xutils.http.c<String> response) {
                            LogUtils2.logInfo("xutils:" + response.a);
                            try {
                                JSONObject jsonObject = new JSONObject(response.a);
                                String code = jsonObject.getString("code");
                                // The value is discarded, but the call still requires a "message"
                                // key. A success reply without it is reported as ERROR_CODE.
                                jsonObject.getString("message");
                                if ("1".equals(code)) {
                                    // The success value is the fixed local text "反馈成功！", not the
                                    // server's message.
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
                        // Code "0" is treated like "1" here: both are parsed as a list and
                        // delivered through onSuccess. Presumably this lets an empty result count
                        // as success, but other codes still produce no callback.
                        if (code.equals("1") || code.equals("0")) {
                            Gson gson = new Gson();
                            Type t2 = new TypeToken<List<FeedListBean.DataEntity>>() {
                            }.getType();
                            // The list comes from "data". If "data" is missing, getString throws
                            // and the caller receives ERROR_CODE.
                            List<FeedListBean.DataEntity> mList = gson.fromJson(jsonObject.getString("data"), t2);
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
            responseHandler.setUseSynchronousMode(true);
            // 发送请求
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            client.get(requestUrl, params, responseHandler);
        }
    }

    //获取反馈详细信息
    public static void getAdvice(String id, final ApiCallback<DeedDetailiBean, String> callback) {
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
                            // Unlike the other parsers, the whole reply text is parsed, not just
                            // "data". DeedDetailiBean therefore has to mirror the outer wrapper,
                            // including the code and message fields.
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
            responseHandler.setUseSynchronousMode(true);
            // 发送请求
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            client.get(requestUrl, params, responseHandler);
        }
    }

    /**
     * 我的课程列表
     */
    public static void getMyClassList(String userId, String page, String pageSize, final ApiCallback<List<ClassListBean>, String> callback) {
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
                        // As with the advice list, code "0" is accepted together with "1" and
                        // delivered as a success list.
                        if (code.equals("1") || code.equals("0")) {
                            Gson gson = new Gson();
                            Type t2 = new TypeToken<List<ClassListBean>>() {
                            }.getType();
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
            responseHandler.setUseSynchronousMode(true);
            // 发送请求
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            client.get(requestUrl, params, responseHandler);
        }

    }

    //获取老师列表
    public static void getTeacherList(String userId, int classId, final ApiCallback<List<TeaMsgBean>, String> callback) {
        if (callback != null)
            callback.onStart();
        if (!AppUtils.isNetworkAvailable()) {
            callback.onFailure(CODE_NOT_LOGIN);
        } else {
            String requestUrl = getTeacherListForMessageUrl;
            RequestParams params = new ScoreRequesParams();
            params.put("uid", userId);
            // classId is an int, and RequestParams turns it into text when the request is built.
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
            responseHandler.setUseSynchronousMode(true);
            // 发送请求
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            client.get(requestUrl, params, responseHandler);
        }
    }


    /**
     * Sends a message to the given user. The server's "message" text is what onSuccess receives.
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
                        // "message" is required even on success. Without it the reply counts as a
                        // parse failure and ERROR_CODE is reported.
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
            responseHandler.setUseSynchronousMode(true);
            // 发送请求
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            // This request is issued through c rather than b, like submitAssess and leaveMessage
            // below. All three pass the same params object and response handler.
            client.post(requestUrl, params, responseHandler);
        }

    }


    /**
     * The only request here whose non-"1" replies always reach onFailure, carrying the server's
     * message text.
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
                        if (callback != null)
                            callback.onFailure(ERROR_CODE);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // The "submitComments:" prefix only labels the log line. The status code and
                    // the exception text follow it.
                    String errorMsg = "submitComments:" + statusCode;
                    if (e != null) {
                        errorMsg += e.getMessage();
                    }
                    LogUtils2.logError(logTag, errorMsg);
                    if (callback != null)
                        callback.onFailure(ERROR_CODE);
                }
            };
            responseHandler.setUseSynchronousMode(true);
            // 发送请求
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + params.toString());
            client.post(requestUrl, params, responseHandler);
        }
    }

    //发送留言
    public static void leaveMessage(String userId, String noticeId, String messageId, String content, final ApiCallback<String, String> callback) {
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
                        // "message" is read before the code check, so its absence fails the call
                        // with ERROR_CODE even on code "1".
                        String msg = jsonObject.getString("message");
                        // Only code "1" produces onSuccess. Other codes produce no callback after
                        // onStart.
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
            responseHandler.setUseSynchronousMode(true);
            // 发送请求
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + params.toString());
            client.post(requestUrl, params, responseHandler);
        }

    }

}

package com.melnono.score.engine;

import android.graphics.BitmapFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnono.score.bean.MarkBean;
import com.melnono.score.bean.ReviewDetailBean;
import com.melnono.score.bean.StartExerciseBean;
import com.melnono.score.login.bean.BranchBean;
import com.melnono.score.login.bean.ProjectBean;
import com.melnono.score.personal.bean.ChTeanBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.SignUtils;
import com.melnono.score.utils.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/*
 * Score API endpoints and their request methods.
 */
public class ScoreApi {
    /**
     * Sent to onFailure whenever the device has no network, so callers see "11" for both no
     * network and this not-logged-in code.
     */
    public static final String CODE_NOT_LOGIN = "11";
    /**
     * Passed to onFailure for transport errors, unparsable bodies and unexpected "code" values. No
     * server message is carried with it.
     */
    public static final String ERROR_CODE = "-11";
    public static final String CLIENT_TYPE_ID = "2";
    private  static String logTag = "SendRequest";
    public static String clientType="APK";

    /**
     * Every URL below is built once, when the class is initialised, from baseUrl. Changing baseUrl
     * afterwards does not change these strings.
     */
    public static String sendCaptchaUrl = ScoreApi.baseUrl + "scoreUser/sendCaptcha"; // 发送验证码
    public static String resetPasswordUrl = ScoreApi.baseUrl+"scoreUser/resetPasswordEncrypt";        // 重设密码
    public static String completeInformationUrl = ScoreApi.baseUrl+"scoreUser/completeInformation";        // 完善资料

    public static String classScheduleUrl = ScoreApi.baseUrl+"auth/scoreClass/getClassScheduleList"; // 课表
    public static String URL_USER_INDEX  =  ScoreApi.baseUrl+"auth/scoreUser/index";//首页
    public static String addLessonAssessUrl  =   ScoreApi.baseUrl+"auth/scoreLessonAssess/add";//评价

    private static String deleteErrorQuestionUrl = ScoreApi.baseUrl+"auth/scoreQuestions/deleteErrorQuestion";

    private static String getMarkListUrl = baseUrl+"auth/scoreMarking/getList";

    private static String getTeacherListUrl = baseUrl+"auth/scoreMarking/getTeacherList";

    private static String addMarkingAndroidUrl = baseUrl+"auth/scoreMarking/addAndroid";

    private static String handInExerciseUrl = baseUrl+"auth/scoreAnswering/handIn";

    private static String isStartExerciseUrl = baseUrl+"auth/scoreAnswering/isStart";

    private static String getMarkingUrl = baseUrl+"auth/scoreMarking/get";

    private static String markingExistUrl = baseUrl+"auth/scoreMarking/getStudentMarkingExist";

    private static String branchListUrl = baseUrl+"auth/scoreModule/getBranchList";

    private static String projectListUrl = baseUrl+"auth/scoreModule/getProjectList";;

    private static String saveProjectUrl= baseUrl+"auth/scoreModule/saveProject";


    /**
     * This field is public, so other classes read it directly. The other endpoints are reached
     * only through the methods below.
     */
    public static String QUESTIONS_INDEX_URL = baseUrl+"auth/scoreQuestions/index";

    /**
     * 删除错题
     * @param questionId
     * @param callback
     */
    public static void deleteErrorQuestion(final String questionId,final ApiCallback<String, String> callback) {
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
                    // Decodes the body with the platform default charset, so the server reply must
                    // be encoded to match it.
                    String str2 = new String(responseBody);
                    try {
                        JSONObject jsonObject2 = new JSONObject(str2);
                        // getString throws if "code" or "message" is missing. That lands in the
                        // catch block and reports ERROR_CODE, even when "code" was "1".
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
                    // The method does not matter here: every error path reports the same
                    // ERROR_CODE. The status code and exception text appear only in the log.
                    String error = "deleteErrorScoreQuestion:" + statusCode;
                    if (e != null)
                        error = error + e.getMessage();
                    LogUtils2.logError(logTag, error);
                    if (callback != null) {
                        callback.onFailure(ERROR_CODE);
                    }
                }
            };
            responseHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + parameter.toString());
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
            // Fixed "type" value sent with every request to this endpoint.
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
                                // "data" must be a JSON array whose items map to
                                // MarkBean.DataEntity. If it does not, Gson throws and the caller
                                // gets ERROR_CODE.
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
            responseHandler.setUseSynchronousMode(true);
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
                                // "data" must be a JSON array of ChTeanBean.DataEntity. A null or
                                // mismatched value falls through to the catch block as ERROR_CODE.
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
            responseHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + parameter.toString());
            client.get(requestUrl, parameter, responseHandler);
        }
    }

    /**
     * 提交批改
     * @param callback
     */
    public static void addMarking(String teacherId,String uid,String title,String words,final ArrayList<String> imgPaths,final ApiCallback<String, String> callback) {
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
            // The signature covers the timestamp and token joined in that order. The same
            // timestamp and token strings must also be sent as fields, so that both values match
            // what was signed.
            String timestamp = StringUtils.formatTimestamp(StringUtils.getTimestamp());
            String token = AppUtils.getPrefString(null, "key_sp_accessToken", "");
            String sign = SignUtils.sign(timestamp + token);
            params.d("timestamp", timestamp);
            params.d("token", token);
            params.d("sign", sign);
            // Field names follow the list index, not the count of files attached. For example,
            // with three paths where the second file is missing, the fields sent are pic1 and
            // pic3.
            for (int i=0;i<imgPaths.size();i++){
                File file = new File(imgPaths.get(i));
                if (file.exists()){
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the image header to find its MIME type, without loading the
                    // pixels into memory. outMimeType stays null if the file cannot be decoded as
                    // an image.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imgPaths.get(i), options);
                    String mimetype = options.outMimeType;
                    params.a("pic"+(i+1), file, mimetype);
                }
            }
            LogUtils2.logError( "httpUtils:"+"post"+ " requestUrl:" + requestUrl + "?" + params.c());
            httpUtils.a(HttpRequest.HttpMethod.POST, requestUrl, params, new d<String>() {

                @Override
                public void a(com.lidroid.xutils.http.c<String> arg0) {
                    String result = arg0.a;
                    LogUtils2.logInfo("xutils:" + result);
                    try {
                        JSONObject jsonObject2 = new JSONObject(arg0.a);
                        String code = jsonObject2.getString("code");
                        String msg = jsonObject2.getString("message");
                        // Only code "1" is acted on. The success text passed to onSuccess is fixed
                        // on the client and does not come from the server "message".
                        if ("1".equals(code)) {
                            //提交成功
                            callback.onSuccess("\u63d0\u4ea4\u6210\u529f\uff01");
                        }
                    } catch (Exception e) {
                        // A malformed body, including one with no "message" key, ends here as
                        // ERROR_CODE.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(ERROR_CODE);
                        }
                    }

                }

                @Override
                public void a(HttpException e, String string) {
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
                        // Here the server "message" is never read. Any code other than "1",
                        // including "0", reports ERROR_CODE.
                        if (code.equals("1")) {
                            // 接口中data是Obj
                            if (callback != null) {
                                Gson gson = new Gson();
                                // In this endpoint "data" is a single object, not a list, so it is
                                // mapped straight to ReviewDetailBean.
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
            responseHandler.setUseSynchronousMode(true);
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
            // The answer map is sent as one "result" field holding a JSON object string. For
            // example, {"1":"A","2":"C"}. An empty map is sent as {}.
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
            responseHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl + "?" + parameter.toString());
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
            // The classTime argument is sent under the name "classNumber".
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
                                // Here "data" is a single object that maps to StartExerciseBean.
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
            responseHandler.setUseSynchronousMode(true);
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
                                // "data" must be an object with an integer "isExistFlg". The flag
                                // is passed on without checking its range. If it is missing or not
                                // a number, the caller gets ERROR_CODE.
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
            responseHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + parameter.toString());
            client.get(requestUrl, parameter, responseHandler);
        }
    }

    /**
     * 获取分部列表
     * @param callback
     */
    public static void getBranchList(final ApiCallback<List<BranchBean>, String> callback) {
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
                        // Any code other than "1" reports ERROR_CODE, and the server message is
                        // dropped.
                        if (code.equals("1")) {
                            if (callback != null) {
                                Gson gson = new Gson();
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
            responseHandler.setUseSynchronousMode(true);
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
                        // Like the branch list, this only tells "1" apart from everything else.
                        // The list is read from "data" as an array of ProjectBean.
                        if (code.equals("1")) {
                            if (callback != null) {
                                Gson gson = new Gson();
                                List<ProjectBean> mData = gson.fromJson(jsonObject.getString("data"),
                                        new TypeToken<List<ProjectBean>>() {}.getType());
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
            responseHandler.setUseSynchronousMode(true);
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
            responseHandler.setUseSynchronousMode(true);
            LogUtils2.logError("SendRequest: requestUrl:" + requestUrl + "?" + parameter.toString());
            client.post(requestUrl, parameter, responseHandler);
        }
    }
}

package com.melnono.score.engine;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnono.score.bean.RakBean;
import com.melnono.score.courses.bean.MsgBean;
import com.melnono.score.learnpath.bean.CollectRecordBean;
import com.melnono.score.learnpath.bean.ErrorRecordBean;
import com.melnono.score.mailbox.bean.MailBoxBean;
import com.melnono.score.mailbox.bean.ReciBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.LogUtils2;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.DataAsyncHttpResponseHandler;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Every request method here follows one pattern: it calls onStart first, reports CODE_NOT_LOGIN
 * when no network is available, and otherwise sends the request. On the reply, a "code" of "1" is
 * treated as success and a thrown exception becomes ERROR_CODE. The callback may be null
 * throughout, so each call on it is guarded.
 */
public class ScoreApi {
	/**
	 * Sent to onFailure when the reply cannot be parsed, when a field is absent, or when the
	 * transport layer reports a failure. Callers can therefore tell it apart from a server message
	 * passed through as text.
	 */
	public final static String ERROR_CODE = "-11";
    public static final String CLIENT_TYPE_ID="2";
	private static String logTag = "SendRequest";
	/**
	 * This value is also what every method reports when AppUtils.isNetworkAvailable() is false.
	 * Callers that test for "11" see that case as well as any login state.
	 */
	public final static String CODE_NOT_LOGIN = "11";
	public static String clientType = "APK";
	public static String resetPasswordUrl = baseUrl + "scoreUser/resetPasswordEncrypt";
	public static String completeInformationUrl = baseUrl + "scoreUser/completeInformation";
	public static String classScheduleUrl = baseUrl + "auth/scoreClass/getClassScheduleList";
	private static String addStudentMessageUrl = baseUrl + "auth/scoreClass/addStudentMessage";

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

	/**
	 * 老师评语添加
	 * @param childId
	 * 	孩子id
	 * @param callback
	 */
	public static void sendMarkingComments(String parentId,String childId, String comments,
			final ApiCallback<String, String> callback) {

		// onStart always comes before any other callback, including the offline failure just
		// below, so a caller can show progress and expect exactly one outcome after it in the
		// paths that report one.
		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			if (callback != null) {
				// Here the offline case is reported with CODE_NOT_LOGIN rather than ERROR_CODE,
				// and no request is made.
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
					// The body is decoded with the platform default charset.
					String string = new String(body);
					// The try block also wraps the callback calls. If onSuccess throws, the same
					// callback then receives onFailure(ERROR_CODE).
					try {
						JSONObject jsonObject = new JSONObject(string);
						// getString throws when "code" or "message" is absent, which sends the
						// flow to the catch block and reports ERROR_CODE.
						String code = jsonObject.getString("code");
						String msg = jsonObject.getString("message");
						if (code.equals("1")) {
							if (callback != null) {
								callback.onSuccess(msg);
							}
						} else {
							if (callback != null) {
								// The server message is passed on with extra text appended, so
								// this failure string differs from the plain message other methods
								// forward.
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
					// Only the status code and the throwable's message are logged. The body is not
					// read here, so a null body does no harm on this path.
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
			handler.setUseSynchronousMode(true);
			LogUtils2
					.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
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
								// Unlike sendMarkingComments, a server rejection here is reduced
								// to ERROR_CODE and the server "message" is dropped.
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
			handler.setUseSynchronousMode(true);
			LogUtils2
					.logError("SendRequest post: requestUrl:" + url + "?" + params.toString());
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
						LogUtils2.logInfo(jsonObject.toString());
						String code = jsonObject.getString("code");
							// Only code "1" reaches the callback. Any other code ends the call
							// with no onSuccess or onFailure after onStart.
							if (code.equals("1")) {
								String dataString = jsonObject.getString("data");
								Gson gson = new Gson();
								// Gson maps the "data" string onto MsgBean. A "data" value of JSON
								// null makes getString throw, which reports ERROR_CODE instead of
								// a null bean.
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
			handler.setUseSynchronousMode(true);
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
						// onSuccess receives the code string itself, which on this path is always
						// "1". Other codes produce no callback after onStart.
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
			handler.setUseSynchronousMode(true);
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
							// The TypeToken keeps the element type, so Gson builds a List of
							// MailBoxBean instead of untyped maps.
							List<MailBoxBean> itemBeans = gson.fromJson(dataString,
									new TypeToken<List<MailBoxBean>>() {
									}.getType());
							if (callback != null) {
								callback.onSuccess(itemBeans);
							}
						} else if (code.equals("0")) {
							if (callback != null) {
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
			handler.setUseSynchronousMode(true);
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
						// Both "1" and "0" call onSuccess with the server message, so a caller
						// cannot tell them apart by the callback alone.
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
			handler.setUseSynchronousMode(true);
			LogUtils2
					.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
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

		if (callback != null) {
			callback.onStart();
		}
		if (!AppUtils.isNetworkAvailable()) {
			if (callback != null) {
				callback.onFailure(CODE_NOT_LOGIN);
			}
		} else {
			String url;
			// A type of 1 reads a received message. Every other value, including 0 and negatives,
			// reads a sent one.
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
								// This call sits inside the null check, so the bean is only parsed
								// when there is a callback to receive it.
								callback.onSuccess(msgBean);
							}
						} else if (code.equals("0")) {
							if (callback != null) {
								// Code "0" passes the server message to onFailure. Other codes
								// other than "1" produce no callback.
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
			handler.setUseSynchronousMode(true);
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
						// "data" and "filePath" are read before the code is checked. A reply that
						// lacks them reports ERROR_CODE even when the code is not "1".
						data = jsonObject.getJSONObject("data");
						filePath = data.getString("filePath");
						// The handler keeps the last parsed data and filePath in its fields, but
						// only the local result is passed on.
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
			handler.setUseSynchronousMode(true);
			LogUtils2
					.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
			httpClient.get(url, params, handler);
		}
	}

	/**
	 * 获取我的错题
	 */
	public static void getMyErrorRecords(String uid, String page, String pageSize, String projectCode, String subjectCode,
			String moduleCode , final ApiCallback<ErrorRecordBean, String> callback) {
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
					// This logs the array's identity string, not its contents. The decoded text is
					// in temp.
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
					// This failure path logs at info level and under a fixed "onFailure" tag,
					// unlike the methods that use logTag.
					LogUtils2.logInfo("onFailure", er);
					if (callback != null)
						callback.onFailure(ERROR_CODE);
				}
			};
			handler.setUseSynchronousMode(true);
			LogUtils2
					.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
			httpClient.get(url, params, handler);
		}
	}

	/**
	 * 获取我的专属练习
	 */
	public static void getMySubjectRecords(String uid, String page, String pageSize,
			String projectCode, String subjectCode, String moduleCode, final ApiCallback<ErrorRecordBean, String> callback) {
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
                                // The reply is parsed into the same ErrorRecordBean type as
                                // getMyErrorRecords, so both screens share one data shape.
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
			handler.setUseSynchronousMode(true);
			LogUtils2
					.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
			httpClient.get(url, params, handler);
		}
	}

	/**
	 * 获取我的收藏
	 */
	public static void getMyCollectRecords(String uid, String page, String pageSize,
										   String projectCode, String subjectCode, String moduleCode, final ApiCallback<CollectRecordBean, String> callback) {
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
								// The parameters are put in a different order than in the two
								// methods above. Each value is stored under its own key, so the
								// request carries the same fields.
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
			handler.setUseSynchronousMode(true);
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
			// url starts empty and is set only for types 1, 2 and 3.
			String url = "";
			if(type == 1){
				url = findLatelyExamRankListUrl;
			} else if(type == 2){
				url = findLatelyClassRankListUrl;
			} else if(type == 3){
				// classNum is sent only for type 3. For types 1 and 2 the argument is ignored, so
				// callers may pass null there.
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
			handler.setUseSynchronousMode(true);
			LogUtils2
		.logError("SendRequest: requestUrl:" + url + "?" + params.toString());
			httpClient.get(url, params, handler);
		}
	}
}

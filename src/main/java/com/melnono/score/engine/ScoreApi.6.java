package com.melnono.score.engine;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnono.score.bean.PersonalInfoBean;
import com.melnono.score.learnpath.bean.LearnPathBean;
import com.melnono.score.login.bean.SubjectBean;
import com.melnono.score.personal.bean.LectueBean;
import com.melnono.score.personal.bean.SetupBean;
import com.melnono.score.personal.bean.SignBean;
import com.melnono.score.utils.DesCipher;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.DataAsyncHttpResponseHandler;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ScoreApi {

	private static String logTag = "SendRequest";
	private static String ENCRYPT_KEY = "REPLACE_WITH_24CHAR_KEY_";

	public static final String CLIENT_TYPE_ID = "2";
	public static final String CODE_NOT_LOGIN = "11";
	public static final String ERROR_CODE = "-11";

	public static String baseUrl = "http://api.example/web/";

	//验证码短信
	public static String sendCaptchaUrl = baseUrl + "scoreUser/sendCaptcha";

	//输入验证码
	public static String inputCaptchaUrl = baseUrl + "scoreUser/inputCaptcha";

	//设置用户密码(重新设置密码/密码找回)
	public static String resetPasswordUrl = baseUrl + "scoreUser/resetPasswordEncrypt";

	//获取首页信息
	public static String URL_USER_INDEX = baseUrl + "auth/scoreUser/index";

	//添加评课
	public static String addLessonAssessUrl = baseUrl + "auth/scoreLessonAssess/add";

	//错题列表
	public static String myErrorRecordsUrl = baseUrl + "auth/scoreQuestions/getMyErrorRecords";

	//收藏列表
	public static String myCollectRecordsUrl = baseUrl + "auth/scoreQuestions/getMyCollectRecords";

	//取消收藏试题
	private static String CANCEL_COLLECT_URL = baseUrl + "auth/scoreQuestions/cancelCollectQuestion";

	//收藏试题
	private static String COLLECT_QUESTION_URL = baseUrl + "auth/scoreQuestions/collectQuestion";

	// 获取我的学科
	private static String SUBJECT_LIST_URL = baseUrl
			+ "auth/scoreModule/getSubjectList";

	// 我的课程列表
	private static String CLASS_PERMIT_LIST_URL = baseUrl
			+ "auth/scoreClass/getClassPermitList";

	// 签到
	private static String CALENDAR_SIGN_URL = baseUrl
			+ "auth/scoreClass/getCalendarSign";

	// 修改密码
	private static String UPDATE_PASSWORD_URL = baseUrl
			+ "auth/scoreUser/updatePasswordEncrypt";

	// 获取设置
	private static String SETTING_URL = baseUrl
			+ "auth/scoreUser/setting";

	//学习-首页
	public static String QUESTIONS_INDEX_URL = baseUrl
			+ "auth/scoreQuestions/index";

	//学习-新首页
	public static String newIndexUrl = baseUrl
			+ "auth/scoreQuestions/newIndex";

	//扫描签到二维码
	public static String SCAN_SIGN_QR_URL = baseUrl
			+ "auth/scoreSign/scanSingQRCode";

	//扫描二维码
	public static String scanQrCodeUrl =  baseUrl
			+ "auth/scoreSign/scanQrCode";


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
		handler.setUseSynchronousMode(true);
		LogUtils2.logError("SendRequest: requestUrl:" + requestUrl
				+ "?" + params.toString());
		mAsyncHttpClient.get(
				requestUrl, params, handler);
	}

	//学习路径
	public static void getLearnPathData(
			final String userId, String projectCode,
			String subjectCode,
			final ApiCallback<LearnPathBean, String> callback) {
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
				if (callback == null) {
					return;
				}
				callback.onFailure(ERROR_CODE);
			}
		};
		handler.setUseSynchronousMode(true);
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
		handler.setUseSynchronousMode(true);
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

		handler.setUseSynchronousMode(true);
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
		handler.setUseSynchronousMode(true);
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
		handler.setUseSynchronousMode(true);
		// 参数含密码，不写入日志
		LogUtils2.logError("SendRequest:post requestUrl:" + requestUrl);
		mAsyncHttpClient.post(
				requestUrl, params, handler);

	}

	/***
	 * 获取设置
	 */
	public static void getSettings(
			final String userId,
			final ApiCallback<SetupBean, String> callback) {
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
		handler.setUseSynchronousMode(true);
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
		handler.setUseSynchronousMode(true);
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
		handler.setUseSynchronousMode(true);
		LogUtils2.logError("SendRequest:post requestUrl:" + requestUrl
				+ "?" + params.toString());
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
		handler.setUseSynchronousMode(true);
		LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl
				+ "?" + params.toString());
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
		handler.setUseSynchronousMode(true);
		LogUtils2.logError("SendRequest post: requestUrl:" + requestUrl
				+ "?" + params.toString());
		mAsyncHttpClient.post(
				requestUrl, params, handler);
	}
}

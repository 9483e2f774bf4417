/*
 * Sends channel-level requests (join, leave, talk-type and screen-sharing changes, media stream
 * updates, keep-alive pings) and whiteboard URL requests over the BinClient socket. It turns their
 * outcomes into notifier events and SignalClient calls. Every request is built with
 * createHeaderMessage and sent with this broker as the callback. handleResponse and handleFailure
 * then dispatch on the request's action value, with message code 16 marking the whiteboard
 * requests. A successful join starts a ten-second keep-alive timer and then queries the whiteboard
 * URL, and leaving stops the timer. joinChannel should run first, since it stores the channelId
 * that pings and the update methods send.
 */
package com.taldato.bailingvideo.engine.binstack.broker;

import android.os.Bundle;
import android.text.TextUtils;

import com.taldato.bailingvideo.BlinkEngine;
import com.taldato.bailingvideo.ErrorCodeConverter;
import com.taldato.bailingvideo.engine.binstack.bintransaction.BinTransaction;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessage;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessage2;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinResponse;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.ResponseCode;
import com.taldato.bailingvideo.engine.binstack.client.BinClient;
import com.taldato.bailingvideo.engine.binstack.socket.ConnectionControl;
import com.taldato.bailingvideo.engine.binstack.c.b.JsonUtils;
import com.taldato.bailingvideo.engine.binstack.d.BinLog;
import com.taldato.bailingvideo.engine.binstack.d.BlinkSettings;
import com.taldato.bailingvideo.engine.context.AppContext;
import com.taldato.bailingvideo.engine.signal.SignalClient;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Api 加入音视频频道 ，离开音视频频道
 */
public class ChannelBroker extends BaseBroker {

	public final static int EVENT_JOIN = 4;

	public final static int EVENT_LEAVE = 2;
	/**
	 * Same value as EVENT_LEAVE, so it lands in the same switch cases.
	 */
	public final static int EVENT_LEAVE_ALIAS = EVENT_LEAVE;

	public final static int EVENT_GET_EWB = 1;
	public final static int EVENT_QUERY_EWB = 3;

	public final static int EVENT_UPDATE_TALK_TYPE = 5;

	public final static int EVENT_TURN_TALK_TYPE = 16;
	
	public final static int EVENT_SCREEN_SHARING = 9;

	/**
	 * Shares the value 3 with EVENT_QUERY_EWB. The two are told apart only because whiteboard
	 * requests use message code 16, which handleResponse and handleFailure check before switching
	 * on the action.
	 */
	public final static int EVENT_KEEP_ALIVE = 3;
	
	public final static int EVENT_UPDATE_MEDIA_STREAM = 17;

	private ConnectionControl connection;

	private SignalClient signalClient;

	private Timer keepAliveTimer = null;
	private static final long KEEP_ALIVE_INTERVAL_MS = 10000; // 心跳包
	/**
	 * Counts consecutive failed pings. It is reset on join, on an OK ping, and after the failure
	 * notification fires.
	 */
	private int keepAliveFailures = 0;

	public static String TAG = "ChannelBroker";

	/**
	 * Set only by joinChannel and read by the ping and update requests.
	 */
	String channelId;
	

	public ChannelBroker(SignalClient signalClient) {
		this.signalClient = signalClient;
		// The connector is used by sendKeepAlive through sendRequestReply. The other requests go
		// through the socket fetched into connection at each call.
		this.connector = BinClient.getInstance();
	}

	public void joinChannel(String token, final String channelId, int time,
			String roomKey,String password) {

		// Cleared so ping failures from an earlier session do not count toward the next
		// notification.
		keepAliveFailures = 0;
		this.channelId = channelId;
		BinLog.info(TAG, "ChannelBroker.join");
		connection = connector.getSocket();

		final BinMessage2 requestMessage = createHeaderMessage(
				TYPE_NOTIFY, EVENT_JOIN);

		// 通话房间密码
		addString(requestMessage, (byte) 29, password);

		addString(requestMessage, (byte) 18,
				channelId);
		// Sends 2 for an observer user type and 1 otherwise.
		addLong(requestMessage, (byte) 10,
				(AppContext.AppConfig.userType == BlinkEngine.UserType.Blink_User_Observer ? 2
						: 1));
		addString(requestMessage, (byte) 20,
				BlinkSettings.getInstance().getString("blink_uuid"));
		addLong(requestMessage, (byte) 21, 2);

		// The room key is added only when casting is enabled.
		if (AppContext.AppConfig.castingEnabled) {
			addString(requestMessage, (byte) 32,
					roomKey);
		}
		addLong(requestMessage, (byte) 19, time);
		// Sends 0 when talkTypeFlag is true and 1 otherwise, the same mapping updateTalkType uses.
		addLong(
				requestMessage,
				(byte) 22,
				(AppContext.AppConfig.talkTypeFlag == true) ? 0
						: 1);
		addLong(requestMessage, (byte) 36,
				1);
		// The token travels as a separate message part rather than as an attribute.
		addPart(requestMessage, new BinMessage(token));

		// Of all the send paths here, only join also emits event_connection_failed when the socket
		// is missing or disconnected; the others just log and drop the request.
		if (connection == null || !connection.isConnected()) {
			AppContext.getInstance().getEventNotifier()
					.sendEvent("event_connection_failed",
							1048580,
							5008);
			BinLog.error("broker init error client == null. sendRequest: EVENT_JOIN");
			return;
		} else {
			connection.getTransactionThread().createTransaction(requestMessage, this)
					.send();
		}
	}

	/**
	 * 离开频道
	 */
	public void leaveChannel(String channelId) {
		// The timer is stopped before the socket check, so pings end even if the leave request
		// cannot be sent.
		stopKeepAliveTimer();
		BinLog.info(TAG, "ChannelBroker.leave");
		connection = BinClient.getInstance().getSocket();
		final BinMessage2 leaveMessage = createHeaderMessage(
				TYPE_NOTIFY, EVENT_LEAVE);
		addString(leaveMessage, (byte) 18,
				channelId);

		if (connection == null || !connection.isConnected()) {
			BinLog.error("broker init error client == null. sendRequest: leave");
			return;
		} else {
			connection.getTransactionThread().createTransaction(leaveMessage, this)
					.send();
		}
	}

	/**
	 * get EWB url
	 */
	public void getEwbUrl(String channelId) {
		BinLog.info(TAG, "ChannelBroker.getEWBURL");
		connection = BinClient.getInstance().getSocket();

		// Code 16 instead of TYPE_NOTIFY is what routes the outcome into the whiteboard branches
		// of handleResponse and handleFailure.
		final BinMessage2 getEWBRequest = createHeaderMessage(
				(byte) 16, EVENT_GET_EWB);
		addString(getEWBRequest, (byte) 18,
				channelId);

		if (connection == null || !connection.isConnected()) {
			BinLog.error("broker init error client == null. sendRequest: getEWBURL");
			return;
		} else {
			connection.getTransactionThread().createTransaction(
					getEWBRequest, this).send();
		}
	}

	public void queryEwbUrl(String channelId) {
		// ewbReady is cleared before sending and becomes true again only when an OK response
		// carries a non-empty URL.
		BinLog.info(TAG, "ChannelBroker.queryEWBURL");
		// query EWB url
		AppContext.AppConfig.ewbReady = false;
		connection = BinClient.getInstance().getSocket();

		final BinMessage2 queryEWBRequest = createHeaderMessage(
				(byte) 16, EVENT_QUERY_EWB);
		addString(queryEWBRequest, (byte) 18,
				channelId);

		if (connection == null || !connection.isConnected()) {
			BinLog.error("broker init error client == null. sendRequest: queryEWBURL");
			return;
		} else {
			connection.getTransactionThread()
					.createTransaction(queryEWBRequest, this).send();
		}

	}

	

	/**
	 * 通话类型
	 */
	public void turnTalkType(int callType, int talkType) {
		BinLog.info(TAG,
				"ChannelBroker.turnTalkType: action=" + callType
						+ "  type=" + talkType);
		connection = BinClient.getInstance().getSocket();

		final BinMessage2 turnTalkTypeRequest = createHeaderMessage(
				TYPE_NOTIFY, EVENT_TURN_TALK_TYPE);
		// Uses the channelId stored by joinChannel, not a parameter.
		addString(turnTalkTypeRequest, (byte) 18,
				channelId);

		addLong(turnTalkTypeRequest, (byte) 22,
				callType);

		addLong(turnTalkTypeRequest, (byte) 10,
				talkType);
		if (connection == null || !connection.isConnected()) {
			BinLog.error("broker init error client == null. sendRequest: turnTalkType");
			return;
		} else {
			connection.getTransactionThread().createTransaction(
					turnTalkTypeRequest, this).send();
		}
	}
	
	
	public void setScreenSharing(int screenSharingStatus) {
		BinLog.info(TAG, "ChannelBroker.screenSharing");
		connection = BinClient.getInstance().getSocket();
		final BinMessage2 screenSharingRequest = createHeaderMessage(TYPE_NOTIFY, EVENT_SCREEN_SHARING);
		addString(screenSharingRequest, (byte) 18, channelId);
		addLong(screenSharingRequest, (byte) 22, screenSharingStatus);
		if (connection == null || !connection.isConnected()) {
			BinLog.error("broker init error client == null. sendRequest: screenSharing");
			return;
		} else {
			connection.getTransactionThread().createTransaction(screenSharingRequest, this).send();
		}
	}
	

	/**
	 * 发送心跳
	 */
	public void sendKeepAlive() {
		BinLog.info(TAG, "ChannelBroker.keepAlive");
		connection = BinClient.getInstance().getSocket();
		final BinMessage2 pingRequest = createHeaderMessage(
				TYPE_NOTIFY, EVENT_KEEP_ALIVE);
		addString(pingRequest, (byte) 18,
				channelId);
		BinLog.error(TAG, "-x-x-x-x-x-x channel broker send keepAlive........");
		// Sent through the connector rather than the checked socket. An OK reply resets the
		// failure counter, and any failure goes to handleKeepAliveFailure.
		sendRequestReply(pingRequest);
	}

	private void handleKeepAliveFailure() {
		// The check runs before the increment. Failures one to four raise the counter from 0 to 4,
		// the fifth sees 4 > 3 and fires the event, stops the timer and resets, then the increment
		// leaves it at 1.
		if (keepAliveFailures > 3) {
			// 多次ping失败后，通知连接失败
			AppContext.getInstance().getEventNotifier()
					.sendEvent("event_connection_failed",
							1048580,
							5007);
			stopKeepAliveTimer();// 停止定时器
			keepAliveFailures = 0;
			BinLog.error(TAG,
					"-x-x-x-x-x-x Keep Alive Failed!!! Stop Timer and Leave Channel........");
		}
		keepAliveFailures++;
	}

	@Override
	public void handleFailure(byte failType, BinTransaction tran) {
		// Any failed whiteboard request, whatever its action, reports event_get_ewb.
		if (tran.getRequest().hasCode((byte) 16)) {
			BinLog.error(TAG, "get EWB url failed: " + failType);
			AppContext.getInstance().getEventNotifier()
					.sendEvent("event_get_ewb",
							1048580);
		} else {
			int code = getResultCode(tran);

			// Stays -1 when no response exists, as after a send or receive error.
			byte statusCode = -1;
			if (tran != null && tran.getResponse() != null) {
				statusCode = tran.getResponse().getStatus();
			}
			int errorType;

			// A send error maps to the fixed error type 2, while other failures convert the
			// response status through ErrorCodeConverter.
			if (failType == 3) {
				errorType = 2;
			} else {
				errorType = ErrorCodeConverter.toErrorCode(statusCode);
			}
			switch (code) {
			
			case EVENT_LEAVE:
				BinLog.error(TAG, "channel broker onRespNotOk:  EVENT_LEAVE     \nfailedType:   "
						+ failType);
				AppContext.getInstance().getEventNotifier()
						.sendEvent("event_leave_channel",
								1048580);
				break;
			case EVENT_KEEP_ALIVE:
				BinLog.error(TAG, "channel broker onRespNotOk: "
						+ " EVENT_PING " + " times == " + keepAliveFailures
						+ " failedType: " + failType);
				handleKeepAliveFailure();
				break;
			case EVENT_JOIN:
				BinLog.error(TAG, "channel broker onRespNotOk: EVENT_JOIN     \nfailedType:  "
						+ failType);
				/**
				 * 即使错误 也需要回调到 上层处理。
				 */
				AppContext.getInstance().getEventNotifier()
						.sendEvent("event_connection_failed",
								1048580, errorType);
				break;
			case EVENT_UPDATE_TALK_TYPE:
				BinLog.printInfo("xxxxxx updateType OnResponse Not OK !!!!!"
						+ "FailType : " + failType);
				break;
			case EVENT_TURN_TALK_TYPE:
				BinLog.error(TAG, "channel broker onRespNotOk:  EVENT_TURNTALKTYPE     \nfailedType:   "
						+ failType + "  responseStatus: "
						+ ResponseCode.toText(statusCode));
				// With no break, this case continues into EVENT_UPDATE_MEDIA_STREAM, so that
				// case's log line also prints.
				signalClient.onTurnTalkTypeResult(errorType);
				// fall through
			case EVENT_UPDATE_MEDIA_STREAM:
				BinLog.printInfo("xxxxxx update mediaStream type OnResponse Not OK !!!!!"
						+ "FailType : " + failType);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void handleResponse(BinTransaction trans,
			final BinResponse response) {
		int code = getResultCode(trans);

		if (trans.getRequest().hasCode((byte) 16)) {

			// The body content is read before the switch, for both whiteboard actions.
			String url = response.getBody().getContent();
			switch (code) {
			case EVENT_GET_EWB:
				if (TextUtils.isEmpty(url)) {
					BinLog.printInfo(TAG,
							"get EWB url successfully:  but url is null");
					AppContext.getInstance().getEventNotifier()
							.sendEvent("event_get_ewb",
									1048580);
				} else {
					// The URL gets type=android appended, plus role=guest for observers, and is
					// delivered in a Bundle under "key" before ewbReady is set.
					BinLog.info(TAG, "get EWB url successfully: " + url);

					// 增加参数type用于标识视频来源
					url += "&type=android";
					if (AppContext.AppConfig.userType == BlinkEngine.UserType.Blink_User_Observer) {
						url = url + "&role=guest";
					}

					Bundle params = new Bundle();
					params.putString("key", url);
					AppContext.getInstance().getEventNotifier()
							.sendEvent("event_get_ewb",
									1048579, params);
					AppContext.AppConfig.ewbReady = true;
				}

				break;
			case EVENT_QUERY_EWB:
				BinLog.printInfo(TAG, "query EWB url = " + url);
				// A query only updates the ready flag and sends no event.
				if (!TextUtils.isEmpty(url))
					AppContext.AppConfig.ewbReady = true;
				break;

			default:
				break;
			}
			return;
		} else {
			switch (code) {
			case EVENT_JOIN:
				BinLog.info(TAG, "join channel successfully!");
				// Pings are scheduled before the join event and the user list are processed.
				startKeepAliveTimer();
				AppContext.getInstance().getEventNotifier()
						.sendEvent("event_join_channel", 1048579);
				try {
					String body = null;
					// When the response has exactly two parts, the user list is the second part's
					// content; otherwise it comes from the body.
					if (response.getParts().size() == 2) {
						BinMessage attribute = response
								.getParts().get(1);
						body = attribute.getContent();
					} else {
						body = response.getBody().getContent();
					}
					BinLog.printInfo(TAG, "body-----" + body);
					if (!TextUtils.isEmpty(body)) {
						try {
							JSONArray jsonArr = new JSONArray(body);

							// An empty array also passes isNull(0) as true, so no users are
							// processed.
							if (jsonArr != null && !jsonArr.isNull(0)) {
								int len = jsonArr.length();
								for (int i = 0; i < len; ++i) {
									JSONObject jsonObj = jsonArr
											.getJSONObject(i);

									// userId and type are required: a missing one throws and is
									// caught below, which ends the loop, while users already
									// reported stay reported.
									String userId = jsonObj
											.getString("userId");

									long userType = jsonObj.getLong("type");

									// Optional fields default to talk type 1, screen sharing 0 and
									// an empty name.
									long userTalkType = 1;
									if (jsonObj.has("talktype")) {
										userTalkType = jsonObj
												.getLong("talktype");
									}

									int screenSharingStatus = 0;
									if (jsonObj.has("screenSharingStatus")) {
										screenSharingStatus = jsonObj
												.getInt("screenSharingStatus");
									}

									String userName = "";
									if (jsonObj.has("userName")) {
										userName = jsonObj.getString("userName");
									}
									// 忽略自己
									if (!TextUtils.isEmpty(userId)
											&& !AppContext.AppConfig.selfUserId
													.equals(userId)
											&& signalClient != null) {
										// Caught per user so an exception in one onUserJoined call
										// does not skip the remaining entries.
										try {
											signalClient.onUserJoined(
													userId, userName, userType,
													userTalkType,
													screenSharingStatus);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Reached after the user list is handled, whether or not parsing succeeded, using
				// the channelId set by joinChannel.
				queryEwbUrl(channelId);

				break;
			case EVENT_LEAVE:
				// leave successfully
				BinLog.info(TAG, "leave channel successfully");

				AppContext.getInstance().getEventNotifier()
						.sendEvent("event_leave_channel", 1048579);
				break;
			case EVENT_KEEP_ALIVE:
				keepAliveFailures = 0; // onResponse OK 说明连接正常，清除失败标志位，再次从0开始
				BinLog.error(TAG,
						"-x-x-x-x-x-x channel broker send keepAlive onResponse OK !");
				break;
			case EVENT_TURN_TALK_TYPE:
				// turn talk type successfully
				BinLog.printInfo(TAG, "turn talk type successfully!");
				// 0 reports success, while the failure path passes the converted error type.
				signalClient.onTurnTalkTypeResult(0);
				break;
			case EVENT_UPDATE_TALK_TYPE:
				// update talk type successfully
				BinLog.printInfo("xxxxxx updateType OnResponse OK !");
				break;
			case EVENT_UPDATE_MEDIA_STREAM:
				// update media stream type successfully
				BinLog.printInfo("xxxxxx mediaStream type OnResponse OK !");
				break;
			default:
				break;
			}
		}
	}

	private void startKeepAliveTimer() {
		try {
			// The previous timer is cancelled first so a repeated join does not leave two timers
			// pinging.
			if (null != keepAliveTimer) {
				stopKeepAliveTimer();
			}
			keepAliveTimer = new Timer();
			TimerTask keepAliveTask = new TimerTask() {
				@Override
				public void run() {
					sendKeepAlive();
				}
			};
			// The first ping goes out 10 s after a successful join and then every 10 s, on the
			// Timer's own thread rather than the caller's.
			keepAliveTimer.schedule(keepAliveTask, KEEP_ALIVE_INTERVAL_MS,
					KEEP_ALIVE_INTERVAL_MS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopKeepAliveTimer() {
		if (null != keepAliveTimer) {
			keepAliveTimer.cancel();
			// Cleared so startKeepAliveTimer and later stops can see that no timer is running.
			keepAliveTimer = null;
		}

	}

	public void updateTalkType() {
		connection = BinClient.getInstance().getSocket();
		BinLog.info(TAG,
				"xxxxxx ChannelBroker  updateTalkType: "
						+ (AppContext.AppConfig.talkTypeFlag == true ? 0
								: 1));
		final BinMessage2 getEWBRequest = createHeaderMessage(
				TYPE_NOTIFY, EVENT_UPDATE_TALK_TYPE);

		// Same 0/1 talk-type mapping as joinChannel.
		addLong(getEWBRequest,
				(byte) 22,
				(AppContext.AppConfig.talkTypeFlag == true) ? 0
						: 1);
		addString(getEWBRequest, (byte) 18,
				channelId);
		
		if (connection == null || !connection.isConnected()) {
			BinLog.error("broker init error client == null. sendRequest: updateTalkType");
			return;
		} else {
			connection.getTransactionThread().createTransaction(
					getEWBRequest, this).send();
		}
	}
	
	

	public void updateMediaStreamType(ArrayList<AppContext.MediaDescription> mediaDesList) {
		connection = BinClient.getInstance().getSocket();
		final BinMessage2 updateMsRequest = createHeaderMessage(TYPE_NOTIFY, EVENT_UPDATE_MEDIA_STREAM);
		addString(updateMsRequest, (byte) 18, channelId);
		// The list is serialized to JSON and carried as a message part, like the token in
		// joinChannel.
		String jsonAttib = JsonUtils.toJson(mediaDesList);
		addPart(updateMsRequest, new BinMessage(jsonAttib));

		if (connection == null || !connection.isConnected()) {
			BinLog.error("broker init error client == null. sendRequest: update mediaStream type....");
			return;
		} else {
			connection.getTransactionThread().createTransaction(updateMsRequest, this).send();
		}
	}

}

/*
 * Base for brokers that build binary request messages, send them as transactions through a
 * BinClient connector and route the outcome back to subclasses. createHeaderMessage and the static
 * add helpers assemble a message. The send methods hand it to the connector, passing this object
 * as the transaction callback when a reply is wanted. The three TransactionCallback methods turn
 * each outcome into either handleResponse or handleFailure with a numeric failure type. The get
 * helpers read attributes back with null or zero defaults.
 */
package com.taldato.bailingvideo.engine.binstack.broker;

import com.taldato.bailingvideo.engine.binstack.bintransaction.BinTransaction;
import com.taldato.bailingvideo.engine.binstack.bintransaction.TransactionCallback;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinAttribute;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessage;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessage2;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinPacket;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinResponse;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.ResponseCode;
import com.taldato.bailingvideo.engine.binstack.client.BinClient;

/**
 * 基础 Broker ，定义所有 Broker 的特征行为，抽象出发送请求和处理响应的基础公共封装 。
 */
public abstract class BaseBroker implements TransactionCallback {

	/**
	 * Message codes passed to createHeaderMessage; ChannelBroker sends its channel requests with
	 * TYPE_NOTIFY.
	 */
	public final static byte TYPE_REQUEST = 1;
	public final static byte TYPE_RESPONSE = 2;
	public final static byte TYPE_NOTIFY = 3;
	public final static byte TYPE_ERROR = 4;

	/**
	 * Fallback from getResultCode and getStatusCode when the attribute is absent, so a real code
	 * of 0 cannot be told apart from a missing one.
	 */
	protected final static int NONE = 0;

	protected BinClient connector;// 链接器
	protected BaseBroker.Callback2 callback;// 回调桥

	/**
	 * 为 Broker 绑定链接器成为整体 , 之间协包工作 。
	 */
	public void bindConnector(final BinClient connector,
			final BaseBroker.Callback2 callback) {
		// Unlike setConnector, this stores a null connector as given.
		this.connector = connector;
		this.callback = callback;
	}

	public void setConnector(final BinClient connector) {
		if (connector != null) {
			this.connector = connector;
		}
	}

	/**
	 * Failure types handed to subclasses: 1 means a response arrived with a non-OK status, 2 a
	 * receive error, 3 a send error.
	 */
	@Override
	public void onResponse(final BinTransaction transaction) {
		// Success is decided only by the response carrying status OK; any other status goes
		// to handleFailure with failure type 1.
		if (transaction.getResponse().hasStatus(ResponseCode.OK)) {
			handleResponse(transaction, transaction.getResponse());
		} else {
			// 失败回调
			handleFailure((byte) 1, transaction);
		}
	}

	@Override
	public void onReceiveError(final BinTransaction transaction) {
		handleFailure((byte) 2, transaction);
	}

	@Override
	public void onSendError(final BinTransaction transaction) {
		handleFailure((byte) 3, transaction);
	}

	public abstract void handleResponse(BinTransaction transaction,
			final BinResponse response);

	/**
	 * 处理失败的情况。
	 * 
	 * @param type
	 *            失败类型
	 * @param transaction
	 */
	public abstract void handleFailure(final byte type,
			final BinTransaction transaction);

	public void sendRequest(final BinMessage2 request) {
		// 不需要请求回复
		if (connector != null) {
			// With a null callback, no outcome of this request reaches handleResponse or
			// handleFailure.
			connector.sendTransaction(request, null).send();
		}
	}

	public void sendRequestReply(final BinMessage2 request) {
		if (connector != null) {
			// Passing this makes the transaction report back through onResponse, onReceiveError or
			// onSendError.
			connector.sendTransaction(request, this).send();
		}
	}

	public void sendRequestWithData(final BinMessage2 request,
			final Object bundle) {
		if (connector != null) {
			final BinTransaction transaction = connector.sendTransaction(
					request, this);
			// The data is attached before send, so it is already on the transaction when any
			// callback for it runs.
			transaction.setData(bundle);
			transaction.send();
		}

	}

	/**
	 * The action attribute set here is what getResultCode later reads from the request to tell
	 * which operation a response or failure belongs to.
	 */
	public static BinMessage2 createHeaderMessage(final byte code, long action) {
		BinMessage2 requestMessage = new BinMessage2(code);
		requestMessage.addAttribute(new BinAttribute(BinPacket.ACTION,
				action));
		return requestMessage;
	}

	public static void addString(final BinPacket packet, final byte attribute,
			final String value) {
		packet.addAttribute(new BinAttribute(attribute, value));
	}

	public static void addBytes(final BinPacket packet, final byte attribute,
			final byte[] value) {
		packet.addAttribute(new BinAttribute(attribute, value));
	}

	public static void addLong(final BinPacket packet, final byte attribute,
			final long value) {
		packet.addAttribute(new BinAttribute(attribute, value));
	}

	public static void addRaw(final BinPacket packet, final byte[] data) {
		packet.addRaw(data);
	}

	public static void addPart(final BinPacket packet, final BinMessage part) {
		packet.addPart(part);
	}

	/**
	 * A missing attribute yields null here, while getLong yields 0L and getString yields null.
	 */
	public byte[] getBytes(final BinPacket packet, final byte attribute) {
		return packet.hasAttribute(attribute) ? packet.getAttribute(attribute).getBytes() : null;
	}

	public static long getLong(final BinPacket packet, final byte attribute) {
		return packet.hasAttribute(attribute) ? packet.getAttribute(attribute).getLong()
				: 0L;
	}

	public static String getString(final BinPacket packet, final byte attribute) {

		if (packet.hasAttribute(attribute)) {
			BinAttribute attrPart = packet
					.getAttribute(attribute);
			String attrValue = attrPart.getString();
			return attrValue;
		} else {
			return null;
		}
	}

	/**
	 * 返回行为码。
	 * 
	 * @param transaction
	 *            交易
	 * @return 返回请求的行为码，否则返回 NONE
	 */
	public int getResultCode(BinTransaction transaction) {
		// Only the request's action is consulted, and the long value is narrowed to int.
		int reuslt = NONE;
		if (transaction.getRequest().action != null) {
			reuslt = (int) transaction.getRequest().action.getLong();
		}
		return reuslt;
	}

	/**
	 * 返回状态码。
	 * 
	 * @param transaction
	 * @return 状态码，否则返回 NONE
	 */
	public int getStatusCode(BinTransaction transaction) {
		int reuslt = NONE;
		// The status is read from the request, not from the response.
		if (transaction.getRequest().status != null) {
			reuslt = (int) transaction.getRequest().status.getLong();
		}
		return reuslt;
	}

	/**
	 * 返回有用体
	 */
	public static String getResponseBody(BinTransaction transaction) {
		String payload = null;
		// 包含返回包，获取返回的内容
		if (transaction.getResponse() != null && transaction.getResponse().getBody() != null) {
			payload = transaction.getResponse().getBody().getContent();
		}
		return payload;
	}

	/**
	 * Callback 回调 。处理 Broker 回复的结果
	 */
	protected interface Callback2 {
	}

}

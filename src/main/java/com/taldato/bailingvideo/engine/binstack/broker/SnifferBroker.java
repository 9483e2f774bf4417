/*
 * Sends sniffer reports and requests for the sniffer list as type-6 requests over the secondary
 * client's socket. A list reply is parsed from JSON into SnifferInfo objects and handed to the
 * callback given at construction. REPORT_COMMAND and PING_COMMAND share the value 1, so any reply
 * or failure with result code 1 is treated as a report.
 */
package com.taldato.bailingvideo.engine.binstack.broker;

import com.taldato.bailingvideo.engine.binstack.client.BinClient;
import com.taldato.bailingvideo.engine.binstack.bintransaction.BinTransaction;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinRequest;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinResponse;
import com.taldato.bailingvideo.engine.binstack.stats.SnifferInfo;
import com.taldato.bailingvideo.engine.binstack.c.b.JsonUtils;
import com.taldato.bailingvideo.engine.binstack.d.BinLog;
import com.taldato.bailingvideo.engine.binstack.d.BlinkSettings;
import com.taldato.bailingvideo.engine.binstack.socket.ConnectionControl;

import java.util.List;

public class SnifferBroker extends BaseBroker {
	public static final int REPORT_COMMAND = 1; // Report
	public static final int PING_COMMAND = 1; // PING
	public static final int GET_LIST_COMMAND = 3; // GETSNIFFERLIST
	/**
	 * This is used without a null check when a list reply arrives, so it must be non-null by then.
	 */
	private ListCallback listener = null;
	private ConnectionControl client;
	private String tag = "SnifferBroker";
	public SnifferBroker(ListCallback listener) {
		this.listener=listener;
	}
	public void reportSniffer(String jsonBody,String id) {
		
		// The request is built whatever the socket state; when the socket is not connected it is
		// only logged and never sent.
		this.client = BinClient.getSecondaryInstance().getSocket();
		BinRequest m = createHeaderMessage((byte) 6, REPORT_COMMAND);
		// The id goes under field 21 and the stored "blink_uuid" setting under field 20. The body
		// is the JSON text encoded with the platform default charset.
		addString(m, (byte) 21, id);
		
		addString(m, (byte) 20, BlinkSettings.getInstance().getString("blink_uuid"));
		m.setBody(jsonBody.getBytes());
		if (null != client && client.isConnected()) {
			 BinLog.info(tag, "SnifferBroker  report.....jsonBody : "+jsonBody);
			client.getTransactionThread().createTransaction(m, this).send();
		} else {
			BinLog.info( tag, "broker init error client == null. sendRequest:" + m.getDescription());
			System.out.println("Ping Test Sniffer socket: Error !!!!!!!!!!!!!!!!");
		}
	}

	public void getSnifferList() {
	
		this.client = BinClient.getSecondaryInstance().getSocket();
		BinRequest m = createHeaderMessage((byte) 6, GET_LIST_COMMAND);

		if (client != null && client.isConnected()) {
			client.getTransactionThread().createTransaction(m, this).send();
			BinLog.info(tag, "SnifferBroker  GetSnifferList.....");
		} else {
			BinLog.error("broker init error client == null. sendRequest: BinRequestMethod.EWBService, EVENT_GET");
		}
	}

	@Override
	public void handleFailure(byte failType, final BinTransaction t) {

		// Failures are only printed to stderr; no retry is made and the list callback is not told.
		switch (getResultCode(t)) {
		case  REPORT_COMMAND:
			System.err.println("Ping Test Sniffer request: onResponse Failed! FailType: " + failType);
			break;
		 
		case  GET_LIST_COMMAND:
			System.err.println("Sniffer Get list : onResponse Failed! FailType: " + failType);
			break;

		}
		
	}

	@Override
	public void handleResponse(BinTransaction t, final BinResponse resPack) {

		switch (getResultCode(t)) {
		case REPORT_COMMAND:
			BinLog.info(tag, "SnifferBroker  report.....onResponseOK");
			break;
		 
  
		case GET_LIST_COMMAND:

			// Parsing and the callback run on a new thread, so onResult can run after
			// handleResponse has returned and after the log line below.
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The body is decoded to a string again for the print below; the parsed list
					// is what goes to the callback.
					List<SnifferInfo> hl = JsonUtils.fromJsonArray(resPack.getBody().getString(), SnifferInfo[].class);
					System.out.println("Sniffer Ping Test message body------" + resPack.getBody().getString());
					listener.onResult(hl);

				}
			}).start();
			BinLog.info(tag, "SnifferBroker  getServerList.....onResponseOK");
			break;

		}

	}

}

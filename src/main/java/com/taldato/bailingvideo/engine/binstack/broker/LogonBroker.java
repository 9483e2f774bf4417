/*
 * Runs a logon session over the primary client's socket. logon sends a type-1 request that carries
 * the login text. A LOGON reply sets loggedIn and starts a timer that sends a keep-alive every
 * minute. A LOGOUT reply disconnects both the primary and the secondary client. handleResponse and
 * handleFailure route replies and failures by matching the transaction's result code against
 * LOGON, KEEP_ALIVE or LOGOUT. The retry counter, the timer and loggedIn are shared between the
 * timer thread, which calls keepAlive, and those handlers.
 */
package com.taldato.bailingvideo.engine.binstack.broker;

import com.taldato.bailingvideo.engine.binstack.client.BinClient;
import com.taldato.bailingvideo.engine.binstack.bintransaction.BinTransaction;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessage;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinRequest;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinResponse;
import com.taldato.bailingvideo.engine.binstack.d.BinLog;
import com.taldato.bailingvideo.engine.binstack.socket.ConnectionControl;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Logon broker.
 */
public class LogonBroker extends BaseBroker {
	/**
	 * These command codes are passed to createHeaderMessage and matched against getResultCode in
	 * both handlers.
	 */
	public static final int LOGON = 0x02; // logon
	public static final int KEEP_ALIVE = 0x04; // Keep alive
	public static final int LOGOUT = 0x05; // logout
	/**
	 * This is both the first delay and the period of the keep-alive timer: 60000 ms, so the first
	 * keep-alive goes out one minute after logon succeeds.
	 */
	private static final long KEEP_ALIVE_INTERVAL = 60000; // One minute
	private ConnectionControl client;
	private String tag = "LogonBroker"; // Log tag.
	/**
	 * It is set true by a LOGON reply and set false by onReceiveError or by a repeated keep-alive
	 * failure.
	 */
	public boolean loggedIn = false; // Logon state.
	private LogonListener listener = null; // Logon status callback.
	private Timer keepAliveTimer = null; // Timer for keep alive.
	/**
	 * It counts keep-alive failures since the last keep-alive reply and is reset to 0 by a
	 * keep-alive reply or a new logon.
	 */
	private int retryCount = 0; // Record the retry count.

	/**
	 * logon
	 * 
	 * @param loginInfo
	 *            json data of login
	 */
	public void logon(String loginInfo, BinClient binClient) {

		// No listener is given, so the outcome of this logon is only logged.
		logon(loginInfo, binClient, null);

	}

	/**
	 * 
	 * @param loginInfo
	 *            json data of login
	 * @param loginListener
	 *            LogonListener
	 */
	public void logon(String loginInfo, BinClient binClient,
			LogonListener loginListener) {
		// Any earlier listener is replaced, and the failure count starts again with each logon.
		listener = loginListener;
		retryCount = 0;

		BinLog.info(tag, "LogonBroker.logon");
		this.client = binClient.getSocket();

		BinRequest m = createHeaderMessage((byte) 1, LOGON);
		addLong(m, (byte) 21, 1);

		addPart(m, new BinMessage(loginInfo));

		// When the socket is missing or not connected nothing is sent, and the listener gets
		// neither onLogonSucceeded nor onLogonFailed.
		if (client != null && client.isConnected()) {
			client.getTransactionThread().createTransaction(m, this).send();
		} else {
			BinLog.error(tag,
					"broker init error client == null. sendRequest: logon");
		}

	}

	/**
	 * Send keep alive
	 */
	public void keepAlive() {
		// This runs on the timer thread and fetches the primary instance's socket on every tick,
		// so it follows whatever connection BinClient holds at that moment.
		this.client = BinClient.getInstance().getSocket();
		if (client != null && client.isConnected()) {
			BinRequest m = createHeaderMessage((byte) 1, KEEP_ALIVE);
			client.getTransactionThread().createTransaction(m, this).send();
		} else {
			// A lost socket cancels the timer, so no more ticks fire until another LOGON reply
			// starts a new one.
			stopKeepAliveTimer();
			BinLog.error(tag,
					"broker init error client == null. sendRequest: keepAlive");
		}
	}

	/**
	 * start keep alive timer
	 */
	private void startKeepAliveTimer() {
		try {
			// An existing timer is reused, and each call adds one more repeating task to it.
			if (keepAliveTimer == null) {
				keepAliveTimer = new Timer();
			}
			keepAliveTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					keepAlive();
				}
			}, KEEP_ALIVE_INTERVAL, KEEP_ALIVE_INTERVAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stop keep alive timer
	 */
	private void stopKeepAliveTimer() {
		if (keepAliveTimer != null) {
			// A cancelled Timer accepts no new tasks, so the field is cleared to make the next
			// start create a fresh Timer.
			keepAliveTimer.cancel();
			keepAliveTimer = null;
		}
	}

	/**
	 * The logout request is sent and the local state is cleared straight away, without waiting for
	 * the reply; both clients are disconnected only when the LOGOUT reply reaches handleResponse.
	 */
	public void onReceiveError(BinClient binClient) {
		this.client = binClient.getSocket();
		BinRequest m = createHeaderMessage((byte) 1, LOGOUT);
		if (client != null && client.isConnected()) {
			client.getTransactionThread().createTransaction(m, this).send();
		} else {
			BinLog.error(tag,
					"broker init error client == null. sendRequest: logoff");
		}
		loggedIn = false;
		stopKeepAliveTimer();
	}

	/**
	 * Logon listener
	 */
	public interface LogonListener {

		void onLogonSucceeded();

		void onLogonFailed();

	}

	/**
	 * On failure.
	 */
	@Override
	public void handleFailure(byte failType, BinTransaction t) {

		// Only type-1 requests are handled here; failures of any other type are ignored.
		if (t.getRequest().isType((byte) 1)) {
			switch (getResultCode(t)) {
			case LOGON:
				BinLog.error(tag, "Logon failed!");
				if (listener != null) {
					listener.onLogonFailed();
				}
				break;
			case KEEP_ALIVE:
				// a second keep alive failure in a row drops both connections
				BinLog.error(tag, "User is offline, try to logon again");
				// Trace: at 0 the failure only logs and the count becomes 1; at 1 the session is
				// dropped and the count becomes 2. A keep-alive reply in between resets it to 0.
				if (retryCount > 0) {
					loggedIn = false;
					stopKeepAliveTimer();
					// Close two connections.
					BinClient.getInstance().disconnect(false);
					BinClient.getSecondaryInstance().disconnect(false);
				}
				retryCount++;
				break;
			}

		}

	}

	/**
	 * On response data arrive
	 * 
	 * @param t
	 * @param resPack
	 */
	@Override
	public void handleResponse(BinTransaction t, BinResponse resPack) {
		switch (getResultCode(t)) {
		case LOGON:
			loggedIn = true;
			// Each LOGON reply calls this, so a second successful logon adds a second repeating
			// keep-alive task.
			startKeepAliveTimer();
			if (listener != null) {
				listener.onLogonSucceeded();
			}
			BinLog.info(tag, "logon succeed!!");
			break;
		case KEEP_ALIVE:
			retryCount = 0;
			BinLog.info(tag, "keep alive!");
			break;
		case LOGOUT:
			BinLog.info(tag, "logout succeed!");
			BinClient.getInstance().disconnect(true);
			BinClient.getSecondaryInstance().disconnect(true);
			break;
		}
	}

	/**
	 * Whether the socket has been marked as stopped.
	 * 
	 * @return boolean
	 */
	public boolean isConnected() {
		// Returns the stopped mark of the socket cached by the last call that fetched it, or false
		// if none has been fetched yet.
		return (client == null) ? false : client.isStopped();
	}
}

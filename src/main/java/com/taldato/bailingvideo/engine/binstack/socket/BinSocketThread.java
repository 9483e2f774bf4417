/*
 * Carries framed packets over one connection: TLS over a socket when a certificate source is
 * given, QUIC when it is null, with the mode fixed at construction. connect stores the address and
 * starts this thread, whose run opens the connection and starts the send thread. Incoming bytes go
 * through the parser and each parsed packet goes to the message listener. enqueueTransaction
 * queues work for the send thread, and sendMessage serializes and writes a single packet. The
 * connecting, connected and stopped flags are read and written from the caller, the reader, the
 * sender and the QUIC callbacks. close shuts down the transaction and send threads, then reports
 * to the status listener.
 */
package com.taldato.bailingvideo.engine.binstack.socket;

import bailingquic.QuicConn;

import com.taldato.bailingvideo.engine.binstack.bintransaction.BinTransaction;
import com.taldato.bailingvideo.engine.binstack.bintransaction.TransactionThread;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessageParser;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinPacket;
import com.taldato.bailingvideo.engine.binstack.d.BinLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.LinkedList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class BinSocketThread extends Thread implements ConnectionControl {

	private static String TAG = "BinSocket";
	private boolean connected; // Socket is in connected state
	private boolean connecting; // Socket is in connecting state
	private boolean stopped; // Socket has been marked as stopped
	private String host;
	private int port;
	private int connectTimeout = 0;
	private BinMessageParser parser; // Message parser object
	private TransactionThread transactions;
	private SendThread sender;
	private ConnectionListener statusListener;
	private MessageListener messageHandler;
	private SSLSocket sslSocket;
	private CertificateSource certificateProvider;
	/**
	 * Both constructor branches assign it, so unboxing it in an if never meets null.
	 */
	private Boolean sslMode;
	/**
	 * It is loaded from the provider on the first server check and then reused for later
	 * handshakes.
	 */
	private X509Certificate serverCertificate;
	// ----------------------------------quic----------------------------------
	private QuicConn quicConn; // quic conn object
	/**
	 * startReader checks it so that at most one reader thread is alive at a time.
	 */
	Thread readerThread;

	/**
	 * Create a new Bin Socket Thread
	 * 
	 * @param statusListener
	 *            - Listening when socket event trigger
	 * @param messageHandler
	 * @param certificateProvider
	 *            null means use quic
	 */
	public BinSocketThread(ConnectionListener statusListener,
			MessageListener messageHandler,
			CertificateSource certificateProvider) {
		setName("CinSocketThread");
		this.parser = new BinMessageParser();
		this.statusListener = statusListener;
		// The sender is created here but only started in run, once the connection attempt has been
		// made.
		this.sender = new SendThread(this);
		// The transaction thread runs from construction onward, before any connection exists.
		this.transactions = new TransactionThread(this);
		this.transactions.start();
		this.messageHandler = messageHandler;

		this.connecting = false;
		this.stopped = false;

		if (certificateProvider != null) {
			this.certificateProvider = certificateProvider;
			this.sslMode = true;
		} else {
			// quic
			this.sslMode = false;
		}
	}

	@Override
	public TransactionThread getTransactionThread() {
		return this.transactions;
	}

	@Override
	public void connect(String host, int port, int timeOut) {
		BinLog.printInfo("-x-x------ Socket connect : SSL : " + sslMode);
		if (this.sslMode) {

			this.host = host;
			this.port = port;
			this.connecting = true;
			try {
				startConnecting(timeOut);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// In QUIC mode a call returns early while a connection object exists and is either
			// connected or connecting; the TLS branch has no such guard.
			if (quicConn != null && (isConnected() || isConnecting())) {
				BinLog.error(TAG, "_quicConn != null && (isConnected() || isConnecting())  return!!!!");
				return;
			}

			this.host = host;
			this.port = port;
			this.connecting = true;
			try {
				startConnecting(timeOut);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Start to connect process
	 * 
	 * @param timeout
	 *            requested connect timeout (ignored)
	 * @throws IOException
	 */
	private void startConnecting(int timeout) throws IOException {
		// A Thread can be started only once, so a second connect on the same object throws
		// IllegalThreadStateException, which connect catches and prints.
		connectTimeout = 10000;
		start();
	}

	/**
	 * Mark the socket as stopped.
	 */
	@Override
	public void markStopped() {
		stopped = true;
	}

	@Override
	public boolean isStopped() {
		return stopped;
	}

	private SSLContext createSslContext() throws NoSuchAlgorithmException, KeyStoreException, IOException,
			CertificateException, UnrecoverableKeyException, KeyManagementException {

		// This trust manager has an empty client check and no accepted issuers, so server trust
		// depends only on checkServerTrusted.
		final TrustManager[] tm = { new X509TrustManager() {

			@Override
			public X509Certificate[] getAcceptedIssuers() {

				return new X509Certificate[0];
			}

			@Override
			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				// only the certificate supplied by the certificate provider is accepted
				try {
					// checkValidity throws if the leaf certificate is expired or not yet valid.
					// Every exception here, including a failure to load the expected certificate,
					// becomes the same CertificateException, which fails the handshake.
					chain[0].checkValidity();
					if (serverCertificate == null) {
						serverCertificate = certificateProvider.getCertificate();
					}
					// Certificate.equals compares encoded forms, so only the leaf is matched, byte
					// for byte, against the expected certificate.
					if (!chain[0].equals(serverCertificate)) {
						throw new CertificateException("Certificate not valid or trusted.");
					}
				} catch (Exception e) {
					throw new CertificateException("Certificate not valid or trusted.");
				}
			}

		} };

		SSLContext ssl = SSLContext.getInstance("TLS");
		// Passing null key managers means no client certificate is offered.
		ssl.init(null, tm, new SecureRandom());
		return ssl;
	}

	private void connectSsl() {
		try {
			this.sslSocket = (SSLSocket) createSslContext().getSocketFactory().createSocket();
			this.sslSocket.setKeepAlive(true);
			// The connect call takes no timeout argument; the TLS handshake itself starts with the
			// first read or write on the socket.
			this.sslSocket.connect(new InetSocketAddress(host, port));
			// The flags change before the listener is told, so onConnected sees the socket as
			// connected.
			connecting = false;
			connected = true;
			notifyConnected();
			startReader();
		} catch (Exception e) {
			e.printStackTrace();
			// With connecting still true, close shuts down both threads and reports onDisconnected
			// rather than onClosed.
			close();
		}
	}

	private void startReader() {
		if (readerThread != null && readerThread.isAlive()) {
			return;
		}
		readerThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The buffer is reused on every read; parse gets only the first readed bytes
					// and returns before the next read overwrites them.
					byte[] bytes = new byte[16384];
					while (true) {
						int readed = sslSocket.getInputStream().read(bytes);
						// A return of -1 means the peer closed the stream, so the connection is
						// closed and the reader ends.
						if (readed == -1) {
							close();
							break;
						}
						if (readed > 0) {
							LinkedList<BinPacket> messages = parser.parse(bytes, readed);
							if (messages != null) {
								for (BinPacket message : messages) {
									messageHandler.onMessage(message);
								}
							}
						}
					}

				} catch (Exception e) {
					// Any read or parse error, including one caused by closing the socket, closes
					// the connection and ends the reader.
					e.printStackTrace();
					close();
				}
			}
		});
		readerThread.start();
	}

	@Override
	public void run() {
		if (this.sslMode) {
			connectSsl();
			// The sender starts even if connectSsl failed and closed the socket.
			this.sender.start();
		} else {
			quicConn = new QuicConn();
			// Math.random() is below 1, so the cast gives 0 and the id is "0"; onDisconnected
			// matches against this id.
			quicConn.setId("" + (int) (Math.random() * 1));
			this.sender.start();
			quicConn.registerCallback(new bailingquic.b_2() {

				@Override
				public void onConnected(bailingquic.a_2 q) {
					BinLog.error(TAG, "quic onConnected");
					connecting = false;
					connected = true;
					notifyConnected();
				}

				@Override
				public void onDataReceived(bailingquic.a_2 q, byte[] buff) {
					try {
						int len = buff.length;
						BinLog.error(TAG, "quic onDataReceived--- bytes:\n " + buff);
						// The whole callback buffer is parsed at once; a parse error is printed
						// but leaves the connection open.
						LinkedList<BinPacket> messages = parser.parse(buff, len);
						if (messages != null) {
							for (BinPacket message : messages) {
								messageHandler.onMessage(message);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onDisconnected(bailingquic.a_2 q) {
					BinLog.error(TAG, "quic onDisconnected");
					// Only a disconnect whose id matches the current connection object clears the
					// state; a callback for any other id is ignored.
					if (quicConn != null && quicConn.getId().equals(q.getId())) {
						BinLog.error(TAG, "");
						connected = false;
						quicConn = null;
						notifyClosed();
					}

				}

			});
			try {
				BinLog.error(TAG, "quic start to connect!");
				// The address is passed as a single "host:port" string.
				quicConn.connect(host + ":" + port);
			} catch (Exception e) {
				// A failed QUIC connect reports onClosed and drops the connection object, so a
				// later connect is not blocked by the guard in connect.
				quicConn = null;
				notifyClosed();
				e.printStackTrace();
				BinLog.error(TAG, "exception:" + e.getMessage());
			}
		}
	}

	/**
	 * Close the socket
	 */
	@Override
	public void close() {
		if (this.sslMode) {
			try {
				sslSocket.close();
				// connected and connecting are checked separately: a live connection reports
				// onClosed, while an attempt that never connected reports onDisconnected.
				if (connected) {
					// Socket closed
					connected = false;
					// clean up
					transactions.shutdown();
					sender.shutdown();
					quicConn = null;
					notifyClosed();
				}
				if (connecting) {
					// Connect Failed, forced close the socket.
					connecting = false;
					if (transactions != null)
						transactions.shutdown();
					if (sender != null)
						sender.shutdown();
					if (statusListener != null)
						statusListener.onDisconnected();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				if (connected) {
					// Socket closed
					this.connected = false;
					this.quicConn.disconnect();
					// clean up
					transactions.shutdown();
					sender.shutdown();
					quicConn = null;
					notifyClosed();
				}
				if (connecting) {
					// Connect Failed, forced close the socket.
					connecting = false;
					if (transactions != null)
						transactions.shutdown();
					if (sender != null)
						sender.shutdown();
					if (statusListener != null)
						statusListener.onDisconnected();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void enqueueTransaction(BinTransaction t) {
		// The transaction is only queued here; the send thread handles it.
		sender.enqueue(t);
	}

	/**
	 * Send message
	 * 
	 * @param msg
	 * @return if success of failed
	 */
	@Override
	public synchronized boolean sendMessage(BinPacket msg) {
		if (!this.sslMode) {
			// The ACTION header is cleared before serializing in both transport modes.
			if (msg.hasHeader(BinPacket.ACTION)) {
				msg.getHeader(BinPacket.ACTION).clear();
			}
			ByteBuffer packetBuffer = msg.toByteBuffer();
			int totalSent = 0;

			// Send message
			while (packetBuffer.hasRemaining()) {
				// Each successful write moves the position forward by the count written; a false
				// return ends the send with the rest of the packet unsent.
				if (!writeToQuic(packetBuffer)) {
					return false;
				}
			}
			// The loop exits only when nothing remains, so the position equals the packet length.
			// For example, a 300-byte packet written as 200 and then 100 bytes reports 300.
			totalSent += packetBuffer.position();
			if (statusListener != null) {
				statusListener.onSent(totalSent);
			}
			return true;
		} else {
			if (msg.hasHeader(BinPacket.ACTION)) {
				msg.getHeader(BinPacket.ACTION).clear();
			}

			byte[] bufferArray = msg.toByteArray();
			int bufferLength = bufferArray.length;

			// A missing or disconnected TLS socket is reconnected here on the calling thread
			// before the write; if that fails, close has already run and the write below returns
			// false.
			if (this.sslSocket == null || !isConnected()) {
				connectSsl();
			}

			if (!writeToSsl(bufferArray)) {
				return false;
			}

			if (statusListener != null)
				statusListener.onSent(bufferLength);
			return true;
		}
	}

	private boolean writeToSsl(byte[] buff) {
		try {
			if (sslSocket != null && isConnected()) {
				// The flush pushes the whole packet out before onSent is reported.
				sslSocket.getOutputStream().write(buff);
				sslSocket.getOutputStream().flush();
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A write error closes the connection, which shuts down the transaction and send
			// threads.
			this.close();
			return false;
		}
	}

	// ----------------------------invoke quic function----------------------------

	private boolean writeToQuic(ByteBuffer packetBuffer) {
		try {
			if (quicConn != null && connected) {
				// The remaining bytes are written. The position is then advanced by the count the
				// write returned, and the send loop repeats while bytes remain.
				byte[] bufferArray = new byte[packetBuffer.remaining()];
				// A duplicate is read so the source position moves only by the count actually
				// written, applied below.
				packetBuffer.duplicate().get(bufferArray);
				long sentLength = quicConn.write(bufferArray);
				packetBuffer.position(packetBuffer.position() + (int) sentLength);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.close();
			return false;
		}
	}

	@Override
	public void notifyConnected() {
		if (statusListener != null)
			statusListener.onConnected();
	}

	@Override
	public void notifyDisconnected() {
		if (statusListener != null)
			statusListener.onDisconnected();
	}

	@Override
	public void notifyClosed() {
		if (statusListener != null)
			statusListener.onClosed();
	}

	@Override
	public void notifyReceived(int readed) {
		if (statusListener != null)
			statusListener.onReceived(readed);
	}

	@Override
	public void clearListener() {
		// After this call every notify method and onSent report is skipped.
		statusListener = null;
	}

	@Override
	public boolean isConnecting() {
		return connecting;
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

}

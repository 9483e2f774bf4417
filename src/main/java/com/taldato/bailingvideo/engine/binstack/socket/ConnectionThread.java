/*
 * Runs one client connection on its own thread. When a CertificateSource is given it uses TLS and
 * accepts only that one server certificate; otherwise it uses a non-blocking NIO channel.
 * connect() starts the thread, and run() connects and then starts the SendThread, which drains
 * queued transactions through the synchronized sendMessage. Incoming bytes, read by the selector
 * loop or by a separate reader thread for TLS, go through the shared parser and each packet goes
 * to the MessageListener. The connecting and connected flags are shared by all methods and decide
 * which callbacks close() fires.
 */
package com.taldato.bailingvideo.engine.binstack.socket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import com.taldato.bailingvideo.engine.binstack.bintransaction.BinTransaction;
import com.taldato.bailingvideo.engine.binstack.bintransaction.TransactionThread;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessageParser;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinPacket;
import com.taldato.bailingvideo.engine.binstack.d.BinLog;

public class ConnectionThread extends Thread implements ConnectionControl {

    private String host;
    private int port;
    /**
     * connecting is true from connect() until the connection succeeds or close() runs, and
     * connected is true from a successful connect until close().
     */
    private boolean connecting;
    private boolean connected;
    private boolean stopped;

    private Selector selector;
    private SocketChannel channel;
    private SSLSocket sslSocket;
    Thread readerThread;
    /**
     * Wait in milliseconds for selector.select. After the connection is made it is 0, meaning
     * select blocks until a key is ready.
     */
    private int timeout = 0;

    /**
     * One parser serves the whole connection and is fed every chunk read, in arrival order.
     */
    private BinMessageParser parser;

    private SendThread sendThread;
    private TransactionThread transactionThread;

    private ConnectionListener listener;
    private MessageListener messageListener;

    private CertificateSource certSource;
    /**
     * Certificate from certSource, loaded during the first server check and compared against on
     * every handshake after that.
     */
    private X509Certificate serverCert;
    /**
     * Set once in the constructor. It picks the TLS or plain branch in connect, run, close and
     * sendMessage.
     */
    private Boolean useSsl;

    public ConnectionThread(ConnectionListener listener,
            MessageListener messageListener, CertificateSource certSource) {
        super();
        this.setName("CinSocketThread");
        parser = new BinMessageParser();
        this.listener = listener;
        this.sendThread = new SendThread(this);
        this.transactionThread = new TransactionThread(this);
        // The transaction thread runs from construction, while the send thread starts only after
        // run() has connected.
        this.transactionThread.start();
        this.messageListener = messageListener;
        this.connecting = false;
        this.stopped = false;
        if (certSource != null) {
            this.certSource = certSource;
            useSsl = true;
        } else {
            useSsl = false;
        }
    }

    @Override
    public TransactionThread getTransactionThread() {
        return transactionThread;
    }

    /**
     * Only the plain branch refuses a call while the channel is connected or still connecting. In
     * both branches startSocketThread calls Thread.start, which a thread object allows once, so a
     * repeat call on the same instance throws IllegalThreadStateException, caught and printed
     * here.
     */
    @Override
    synchronized public void connect(String host, int port, int timeout) {
        BinLog.printInfo("-x-x------ Socket connect : SSL : "+useSsl);
        if (useSsl) {
            this.host = host;
            this.port = port;
            this.connecting = true;
            try {
                startSocketThread(timeout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (channel != null && (channel.isConnected() || channel.isConnectionPending()))
            {
                return;
            }
            this.host = host;
            this.port = port;
            this.connecting = true;
            try {
                startSocketThread(timeout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The select wait is 10000 ms for the connect phase, and run() sets it to 0 once the
     * connection is made.
     */
    private void startSocketThread(int timeout) throws IOException {
        this.timeout = 10000;
        this.start();        
    }

    @Override
    public void markStopped() {
        stopped = true;
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    /**
     * Builds a TLS context whose trust manager accepts a server only when its first certificate
     * matches the one from certSource.
     */
    private SSLContext createSslContext()
            throws NoSuchAlgorithmException, KeyStoreException, IOException,
            CertificateException, UnrecoverableKeyException,
            KeyManagementException {
        TrustManager trm = new X509TrustManager() {

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }

            @Override
            public void checkClientTrusted(X509Certificate[] certs,
                    String authType) throws CertificateException {

            }

            // Only the certificate supplied by the certificate source is trusted.
            @Override
            public void checkServerTrusted(X509Certificate[] certs,
                    String authType) throws CertificateException {
                // Only certs[0] is checked: it must be inside its validity period and equal to the
                // stored certificate. Every failure becomes the same CertificateException,
                // including a null certificate from the source (equals fails) or an empty chain
                // (index error).
                try {
                    certs[0].checkValidity();
                    if (serverCert == null) {
                        serverCert = certSource.getCertificate();
                    }
                    if (!certs[0].equals(serverCert)) {
                        throw new CertificateException(
                                "Certificate not valid or trusted.");
                    }
                } catch (Exception e) {
                    throw new CertificateException(
                            "Certificate not valid or trusted.");
                }

            }
        };

        // Create SSLContext for ssl socket creating
        SSLContext context = SSLContext.getInstance("TLS");

        // The custom trust manager is the only one this context uses to judge the server.
        context.init(null, new TrustManager[] { trm }, new SecureRandom());

        return context;
    }

    /**
     * Creates a fresh socket on each call, both from run() and from a send made while
     * disconnected. On success the flags are set before the listener hears onConnected, then the
     * reader starts. A failure goes to close(), which fires onDisconnected only while connecting
     * is still true.
     */
    private void connectSsl() {
        try {
            SSLContext context = createSslContext();

            sslSocket = (SSLSocket) context.getSocketFactory().createSocket();
            sslSocket.setKeepAlive(true);

            sslSocket.connect(new InetSocketAddress(host, port));

            connecting = false;
            connected = true;
            notifyConnected();

            startReaderThread();

        } catch (Exception e) {
            e.printStackTrace();
            this.close();
        }
    }

    /**
     * A new reader is created only when none is alive, which avoids two threads reading one
     * stream. It ends on end of stream or on any exception, and then closes the connection.
     */
    private void startReaderThread() {
        if (readerThread == null || !readerThread.isAlive()) {
            readerThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Each read fills the array from index 0, so parse receives the array plus
                        // the count of valid bytes, at most 16384 per read.
                        byte[] data = new byte[16384];

                        while (true) {
                            int readRet = sslSocket.getInputStream().read(data);
                            if (readRet == -1) {
                                break;
                            }
                            if (readRet > 0) {
                                LinkedList<BinPacket> messages = parser
                                        .parse(data, readRet);
                                if(null != messages){
                                
                                    for (BinPacket message : messages) {
                                        messageListener.onMessage(message);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both end of stream and a caught exception reach this close.
                    ConnectionThread.this.close();
                }
            });
            readerThread.start();
        }
    }

    @Override
    public void run() {
		// In TLS mode run() only connects and starts the send thread. Reading continues on the
		// reader thread, so this thread ends here.
		if(useSsl) {
        connectSsl();
        sendThread.start();
		}
		else {
				try {
					selector = Selector.open();

					channel = SocketChannel.open();
		
					// Non-blocking mode makes connect return at once, with completion reported by
					// OP_CONNECT on the selector. TCP_NODELAY sends small packets without
					// batching.
					channel.configureBlocking(false);
					channel.socket().setKeepAlive(false);
					channel.socket().setTcpNoDelay(true);
					
					channel.register(selector, SelectionKey.OP_CONNECT);
					channel.connect(new InetSocketAddress(host, port));
		
					
					ByteBuffer buffer = ByteBuffer.allocate(8192);
		
					selectLoop:
					while (selector.select(timeout) > 0) {
						for (Iterator<SelectionKey> it = selector.selectedKeys()
								.iterator(); it.hasNext();) {
							SelectionKey key = it.next();
							// The key must be removed from the selected set, or it would still be
							// in the set when the next select is handled.
							it.remove();
		
							if (key.isConnectable()) {
								if (channel.isConnectionPending()) {
									// finishConnect completes the pending connect. Registering
									// again on the same selector replaces OP_CONNECT with OP_READ
									// as the key's interest.
									channel.finishConnect();
									channel.register(selector, SelectionKey.OP_READ);
									timeout = 0;
		
									connecting = false;
									connected = true;
		
									// Sending starts only here, so transactions queued during the
									// connect phase wait in the send queue until now.
									sendThread.start();
		
									notifyConnected();
								}
							} else if (key.isReadable()) {
								SocketChannel sc = (SocketChannel) key.channel();
								// The buffer is cleared after every read, so each read lands at
								// index 0 and the first readRet bytes of the array are exactly the
								// new data, up to 8192 at a time.
								int readRet = sc.read(buffer);
								if (readRet > 0) {
									buffer.flip();
									LinkedList<BinPacket> messages = parser
											.parse(buffer.array(), readRet);
		
									if (messages != null) {
										for (BinPacket message : messages) {
											messageListener.onMessage(message);
										}
									}
									buffer.clear();
								} else {
									// Nothing read or end of stream: stop selecting and close.
									break selectLoop;
								}
							}
						}
					}
					// Reached when select returns 0 or a read ends the loop. close() then chooses
					// the callback from the flags.
					close();
				} catch (Exception e) {
					e.printStackTrace();
					close();
				}
			}
    }

    @Override
    synchronized public void close() {
		if(useSsl) {
			try {
				sslSocket.close();
				if (connected) {
					connected = false;
					transactionThread.shutdown();
					sendThread.shutdown();
					notifyClosed();
				}
		
				if (connecting) {
					connecting = false;
					if (transactionThread != null)
						transactionThread.shutdown();
					if (sendThread != null)
						sendThread.shutdown();
					if (listener != null)
						listener.onDisconnected();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			try {
				if (connected) {
					connected = false;
					if (channel.isOpen())
						channel.close();
					if (selector.isOpen())
						selector.close();
					transactionThread.shutdown();
					sendThread.shutdown();
					notifyClosed();
				}

				if (connecting) {
					connecting = false;
					if (channel != null && channel.isOpen())
						channel.close();
					if (selector != null && selector.isOpen())
						selector.close();
					if (transactionThread != null)
						transactionThread.shutdown();
					if (sendThread != null)
						sendThread.shutdown();
					if (listener != null)
						listener.onDisconnected();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}    	
    }

    @Override
    public void enqueueTransaction(BinTransaction transaction) {
        sendThread.enqueue(transaction);
    }

    @Override
    synchronized public boolean sendMessage(BinPacket message) {
        boolean sent = false;
		if(!useSsl) {
		        if (message.hasHeader(BinPacket.ACTION)) {

                message.getHeader(BinPacket.ACTION).getLongValue();

            }

			

			ByteBuffer buffer = message.toByteBuffer();

			while (buffer.hasRemaining()) {

				sent = writeBuffer(buffer);

				if (sent == false)

					return false;

			}

			int size = 0;

			// Example: a 120-byte buffer starting at position 0 ends at 120, and onSent reports
			// 120.
			size += buffer.position();

			if (listener != null)

				listener.onSent(size);

			return true;
		}
		else {
			if (message.hasHeader(BinPacket.ACTION)) {

                message.getHeader(BinPacket.ACTION).getLongValue();

            }
			// The packet is serialized up front so its length is known for onSent.
			byte[] buf = message.toByteArray();
			int size = buf.length;
			// With TLS, a send while disconnected first tries to reconnect.
			if (sslSocket == null || !isConnected()) {
                connectSsl();
            }
			// If the reconnect failed, writeBytes finds no connection and returns false without
			// writing.
			if (!writeBytes(buf))
				return false;
			if (listener != null) {
				listener.onSent(size);
			}
			return true;

		}
    }

    /**
     * Writes and flushes the whole array through the TLS socket's output stream. An I/O error
     * closes the connection and the method returns false.
     */
    private boolean writeBytes(byte[] data) {
        boolean sent = false;
        try {
            if (sslSocket != null && isConnected()) {
                sslSocket.getOutputStream().write(data);
                sslSocket.getOutputStream().flush();
                sent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
        return sent;
    }

    /**
     * Makes one write call on the non-blocking channel, which may take fewer bytes than remain.
     * true only means the call ran without error, so the caller loops on hasRemaining.
     */
    private boolean writeBuffer(ByteBuffer buffer) {
        boolean sent = false;
        try {
            if (channel != null && channel.isConnected()) {
                channel.write(buffer);
                sent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
        return sent;
    }

    @Override
    public void notifyConnected() {
		if (listener != null) {
			listener.onConnected();
        }
    }

    @Override
    public void notifyDisconnected() {
        if (listener != null)
            listener.onDisconnected();
    }

    @Override
    public void notifyClosed() {
        if (listener != null)
            listener.onClosed();
    }

    @Override
    public void notifyReceived(int size) {
        if (listener != null)
            listener.onReceived(size);
    }

    /**
     * After this, every listener callback in this class is skipped, since each call site checks
     * listener for null.
     */
    @Override
    public void clearListener() {
        listener = null;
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

/*
 * Static factory and holder for a primary and a secondary client, each owning at most one
 * connection at a time and routing outgoing requests through it. Creating either client marks the
 * stack running and starts HandlerPool threads; shutdown clears that flag and interrupts them.
 * connect picks a QUIC or TCP connection class from EngineContext.AppConfig.connectionMode.
 * sendTransaction uses the live connection's transaction thread, or builds a transaction directly
 * when not connected. installCrashHandler writes uncaught exceptions from the calling thread to a
 * file named from the static version fields, then ends the process.
 */
package com.taldato.bailingvideo.engine.binstack.client;

import com.taldato.bailingvideo.BlinkEngine;
import com.taldato.bailingvideo.engine.binstack.bintransaction.BinTransaction;
import com.taldato.bailingvideo.engine.binstack.bintransaction.TransactionCallback;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessageParser;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinRequest;
import com.taldato.bailingvideo.engine.binstack.socket.BinSocketThread;
import com.taldato.bailingvideo.engine.binstack.socket.CertificateSource;
import com.taldato.bailingvideo.engine.binstack.socket.ConnectionControl;
import com.taldato.bailingvideo.engine.binstack.socket.ConnectionListener;
import com.taldato.bailingvideo.engine.binstack.socket.ConnectionThread;
import com.taldato.bailingvideo.engine.binstack.socket.HandlerPool;
import com.taldato.bailingvideo.engine.binstack.socket.MessageListener;
import com.taldato.bailingvideo.engine.binstack.d.BinLog;
import com.taldato.bailingvideo.engine.context.EngineContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BinClient {

    /**
     * These static fields feed installCrashHandler: a non-null crashDirectory turns crash files
     * on, and the others go into the file name and header. They must be set before a crash for
     * their values to appear.
     */
    public static String crashDirectory;
    public static String appVersion;
    public static String deviceModel;
    public static String sdkVersion;
    public static String crashHeader;
    /**
     * Current connection; connectSocket replaces it and disconnect sets it to null.
     */
    private ConnectionControl socket;
    private X509Certificate certificate;
    private static BinClient instance, secondaryInstance;
    private static BaseLogger logger;
    private static int POOL_SIZE = 6;
    /**
     * Connect timeout in milliseconds that connect passes to connectSocket.
     */
    private static int TIMEOUT = 10000;
    /**
     * Set by either create method and cleared by shutdown; neither method touches existing
     * connections.
     */
    private static boolean running;

    /**
     * Each call runs HandlerPool.startThreads again and replaces the held primary object.
     */
    public static synchronized BinClient createInstance() {
        running = true;
        HandlerPool.startThreads(POOL_SIZE);
        instance = new BinClient();
        return instance;
    }

    public static synchronized BinClient createSecondaryInstance() {
        running = true;
        HandlerPool.startThreads(POOL_SIZE);
        secondaryInstance = new BinClient();
        return secondaryInstance;
    }

    /**
     * Creates the primary on first use, so callers never get null here.
     */
    public static BinClient getInstance() {
        if (instance == null) createInstance();
        return instance;
    }

    public static BinClient getSecondaryInstance() {
        if (secondaryInstance == null) createSecondaryInstance();
        return secondaryInstance;
    }

    /**
     * Only flips running and interrupts pool threads; neither instance is disconnected here.
     */
    public synchronized static void shutdown() {
        running = false;
        HandlerPool.interruptAll();
    }

    public static boolean isRunning() {
        return running;
    }


    /**
     * BinMessageParser.init runs once per new client object.
     */
    private BinClient() {
        BinMessageParser.init();
    }


    private void connectSocket(String host, int port, int timeoutMs, ConnectionListener listener, MessageListener msgListener, CertificateSource certificate) {
        BinLog.printInfo("BinClient", " try to connect!");
        // A connection that is already connecting or connected is left untouched and the call only
        // logs, so reconnecting needs disconnect first.
        if (socket != null && (socket.isConnecting() || socket.isConnected())) {
            BinLog.error("BinClient", "socket!=null,");
        } else {
            // An idle old connection may still hold a transaction thread; it is closed here
            // because once the field is overwritten nothing in this class can reach it.
            if (socket != null && socket.getTransactionThread() != null) {
                socket.getTransactionThread().close();
            }

            // QUIC maps to BinSocketThread and TCP to ConnectionThread; both get the same
            // listeners and certificate source.
            if (EngineContext.AppConfig.connectionMode == BlinkEngine.BlinkConnectionMode.QUIC) {
                socket = new BinSocketThread(listener, msgListener, certificate);
                BinLog.error("BinClient", "QuicSocket-------------------------");
            } else if (EngineContext.AppConfig.connectionMode == BlinkEngine.BlinkConnectionMode.TCP) {
                socket = new ConnectionThread(listener, msgListener, certificate);
                BinLog.error("BinClient", "TcpSocket-------------------------");
            }
            socket.connect(host, port, timeoutMs);
        }
    }

    public void connect(String host, int port, ConnectionListener listener, MessageListener msgListener, CertificateSource certificate) {
        connectSocket(host, port, TIMEOUT, listener, msgListener, certificate);
    }

    public static BaseLogger getLogger() {
        return logger;
    }

    public static void setLogger(BaseLogger logger) {
        BinClient.logger = logger;
    }

    /**
     * Read only when a create method runs, so a new size takes effect at the next createInstance
     * or createSecondaryInstance.
     */
    public static void setPoolSize(int poolSize) {
        POOL_SIZE = poolSize;
    }

    /**
     * With noRemoveListener false, listeners are detached before close runs; true keeps them
     * attached through close. The field is nulled even when the socket was already idle.
     */
    public void disconnect(boolean noRemoveListener) {
        if (socket != null && (socket.isConnected() || socket.isConnecting())) {
            if (!noRemoveListener) socket.clearListener();
            socket.close();
        }
        socket = null;
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    public boolean isConnecting() {
        return socket != null && socket.isConnecting();
    }

    /**
     * Also true when no socket exists.
     */
    public boolean isIdle() {
        return !isConnected() && !isConnecting();
    }

    /**
     * When not connected, the request is wrapped by BinTransaction.create instead of going through
     * a transaction thread, so the caller still gets a transaction object.
     */
    public BinTransaction sendTransaction(BinRequest request, TransactionCallback listener) {
        if (socket != null && socket.isConnected())
            return socket.getTransactionThread().sendTransaction(request, listener);
        else return BinTransaction.create(request, listener);
    }

    public static void installCrashHandler() {
        // Installed only on the thread that calls this method, not as the default handler for all
        // threads.
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable ex) {
                ex.printStackTrace();
                if (crashDirectory != null) {
                    File folder = new File(crashDirectory);
                    if (!folder.exists()) folder.mkdirs();
                    // The time uses hyphens instead of colons so it can sit in a file name, giving
                    // android_<appVersion>_<deviceModel>_<sdkVersion>_yyyy-MM-dd HH-mm-ss.crash
                    // under crashDirectory.
                    String crashDate = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date(System.currentTimeMillis()));
                    String filePath = crashDirectory + "/android_" + appVersion + "_" + deviceModel + "_" + sdkVersion + "_" + crashDate + ".crash";
                    File file = new File(filePath);
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                    PrintWriter errorReporter;
                    try {
                        // PrintWriter truncates an existing file of the same name; if the file
                        // cannot be opened, the process exits without writing a report.
                        errorReporter = new PrintWriter(filePath);
                    } catch (FileNotFoundException fnfe) {
                        System.exit(0);
                        return;
                    }
                    // crashHeader is prepended as is; any static field left null shows up as the
                    // text null, both here and in the file name.
                    errorReporter.write(crashHeader + String.format("crashed by uncaught exception at CMCoreService" + crashDate + ", version is " + appVersion + ", thread: %s\r\n", thread.getName()));
                    ex.printStackTrace(errorReporter);
                    errorReporter.flush();
                    errorReporter.close();
                }
                // Exit status is 0 whether or not a crash file was written.
                System.exit(0);
            }
        });
    }


    public ConnectionControl getSocket() {
        return socket;
    }
}

/*
 * Tracks one connection's outstanding requests by sequence number until a response, a timeout or
 * shutdown ends each one. send stamps the time, files the transaction in waiting and passes it to
 * the connection's queue. The static deliver searches every registered thread's waiting set for
 * the response's sequence, while run sweeps that set twice a second for requests older than
 * TIMEOUT_MS. deliver and fail both fetch the transaction with take before acting, so a
 * transaction is reported only if take still yields it.
 */
package com.taldato.bailingvideo.engine.binstack.bintransaction;

import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinAttribute;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinPacket;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinRequest;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinResponse;
import com.taldato.bailingvideo.engine.binstack.d.BinStackCache;
import com.taldato.bailingvideo.engine.binstack.socket.ConnectionControl;
import com.taldato.bailingvideo.engine.binstack.socket.HandlerPool;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The transactions of one connection: creates them, keeps those sent until their response comes
 * (handed to the handler pool) or TIMEOUT_MS passes (a receive error). Shutting down fails every
 * transaction still waiting.
 */
public class TransactionThread extends Thread {

    /**
     * A request sent at t=0 is still kept at now=10000 because the test is strictly greater. With
     * 500 ms sweeps it fails at the first sweep after 10 s, roughly 10 to 10.5 s after sending.
     */
    public static final long TIMEOUT_MS = 10000;

    private static final CopyOnWriteArrayList<TransactionThread> RUNNING = new CopyOnWriteArrayList<TransactionThread>();

    private final ConnectionControl connection;
    private final BinStackCache<Long, BinTransaction> waiting = new BinStackCache<Long, BinTransaction>();
    private volatile boolean running = true;

    public TransactionThread(ConnectionControl connection) {
        super("BinTransactionThread");
        this.connection = connection;
        // Registering here, not in run, lets deliver find this thread's transactions even before
        // the thread is started.
        RUNNING.add(this);
    }

    public BinTransaction createTransaction(BinRequest request, TransactionCallback callback) {
        return new BinTransaction(request, callback, this);
    }

    public BinTransaction sendTransaction(BinRequest request, TransactionCallback callback) {
        return createTransaction(request, callback);
    }

    void send(BinTransaction transaction) {
        // Stamped before put: if the sweep saw a transaction with sentAt still 0, it would count
        // as far older than TIMEOUT_MS and fail at once.
        transaction.sentAt = System.currentTimeMillis();
        waiting.put(transaction.sequence, transaction);
        connection.enqueueTransaction(transaction);
    }

    void forget(BinTransaction transaction) {
        waiting.remove(transaction.sequence);
    }

    /**
     * Hands a response to the transaction whose sequence it carries, on any connection; a
     * response that no transaction waits for is dropped here.
     */
    public static void deliver(BinResponse response) {
        BinAttribute sequence = response.getAttribute(BinPacket.SEQUENCE);
        // A response without a sequence cannot be matched to any transaction.
        if (sequence == null) {
            return;
        }
        for (TransactionThread thread : RUNNING) {
            BinTransaction transaction = thread.waiting.take(sequence.getLong());
            if (transaction != null) {
                HandlerPool.dispatch(response, transaction);
                return;
            }
        }
    }

    @Override
    public void run() {
        while (running) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt, as from shutdown, skips this sweep and goes back to the running
                // check.
                continue;
            }
            long now = System.currentTimeMillis();
            ArrayList<BinTransaction> late = new ArrayList<BinTransaction>();
            // Late transactions are only collected under the lock; their callbacks run in fail
            // after it is released.
            synchronized (waiting) {
                waiting.resetCursor();
                BinTransaction transaction;
                while ((transaction = waiting.getNext()) != null) {
                    if (now - transaction.sentAt > TIMEOUT_MS) {
                        late.add(transaction);
                    }
                }
            }
            fail(late);
        }
    }

    private void fail(ArrayList<BinTransaction> transactions) {
        for (BinTransaction transaction : transactions) {
            try {
                if (waiting.take(transaction.sequence) != null) {
                    transaction.onReceiveError();
                }
            } catch (Exception e) {
                // as in BinHandlerThread: a failing callback does not stop the others
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the thread and fails the transactions still waiting.
     */
    public void shutdown() {
        // running is cleared before interrupt so the woken loop exits instead of sleeping again.
        running = false;
        RUNNING.remove(this);
        interrupt();
        ArrayList<BinTransaction> left = new ArrayList<BinTransaction>();
        synchronized (waiting) {
            for (Long sequence : new ArrayList<Long>(waiting.keys())) {
                left.add(waiting.get(sequence));
            }
        }
        fail(left);
    }

    public void close() {
        shutdown();
    }
}

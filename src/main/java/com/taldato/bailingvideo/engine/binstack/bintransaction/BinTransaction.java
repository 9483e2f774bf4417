package com.taldato.bailingvideo.engine.binstack.bintransaction;

import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinAttribute;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinPacket;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinRequest;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinResponse;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One request and its response. The request gets a sequence number (attribute
 * BinPacket.SEQUENCE) that the server copies into its response, so the response finds its way
 * back here.
 */
public class BinTransaction {

    /**
     * This counter is shared by all connections, so a sequence is unique in the process; deliver
     * relies on that when it searches every thread.
     */
    private static final AtomicLong NEXT_SEQUENCE = new AtomicLong();

    private final BinRequest request;
    private final TransactionCallback callback;
    /** The connection's transaction thread; null when it was created with no connection. */
    private final TransactionThread thread;
    final long sequence;
    long sentAt;
    private BinResponse response;
    private Object data;

    BinTransaction(BinRequest request, TransactionCallback callback, TransactionThread thread) {
        this.request = request;
        this.callback = callback;
        this.thread = thread;
        // The first transaction gets 1.
        this.sequence = NEXT_SEQUENCE.incrementAndGet();
        // The sequence is attached when the transaction is built, before any send.
        request.addAttribute(new BinAttribute(BinPacket.SEQUENCE, sequence));
    }

    /**
     * A transaction with no connection: sending it fails.
     */
    public static BinTransaction create(BinRequest request, TransactionCallback callback) {
        return new BinTransaction(request, callback, null);
    }

    /**
     * Queues the request on the connection's send thread.
     */
    public void send() {
        if (thread == null) {
            // With no thread, the transaction fails at once, and onSendError runs on the caller's
            // thread.
            onSendFailed();
        } else {
            // The thread records the send time and puts the transaction in its waiting list before
            // queueing it.
            thread.send(this);
        }
    }

    /**
     * Same as send.
     */
    public void execute() {
        send();
    }

    public BinRequest getRequest() {
        return request;
    }

    public BinRequest getMessage() {
        return request;
    }

    public BinResponse getResponse() {
        return response;
    }

    public BinResponse getPacket() {
        return response;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Runs on whichever thread delivers the response.
     */
    public void onResponse(BinResponse response) {
        this.response = response;
        if (callback != null) {
            callback.onResponse(this);
        }
    }

    public void onSendFailed() {
        if (thread != null) {
            // The transaction is removed from waiting first, so the timeout scan cannot also
            // report a receive error for it.
            thread.forget(this);
        }
        if (callback != null) {
            callback.onSendError(this);
        }
    }

    /**
     * Called only by TransactionThread, on a timeout or at shutdown.
     */
    void onReceiveError() {
        if (callback != null) {
            callback.onReceiveError(this);
        }
    }
}

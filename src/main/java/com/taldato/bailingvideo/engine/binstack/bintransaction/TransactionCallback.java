package com.taldato.bailingvideo.engine.binstack.bintransaction;

/**
 * Told how a transaction ended: a response arrived, none arrived in time (or the connection
 * closed first), or the request could not be sent.
 */
public interface TransactionCallback {

    void onResponse(BinTransaction transaction);

    /**
     * Runs on the transaction thread, or on the thread that calls shutdown.
     */
    void onReceiveError(BinTransaction transaction);

    void onSendError(BinTransaction transaction);
}

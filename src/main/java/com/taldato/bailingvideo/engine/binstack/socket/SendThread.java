/*
 * Sends queued transactions one at a time, in queue order, through the connection's sendMessage,
 * and tells the transaction when a send fails. ConnectionThread creates it, starts it once
 * connected, and ends it with shutdown.
 */
package com.taldato.bailingvideo.engine.binstack.socket;

import java.util.concurrent.LinkedBlockingQueue;

import com.taldato.bailingvideo.engine.binstack.bintransaction.BinTransaction;

public class SendThread extends Thread {

    LinkedBlockingQueue<BinTransaction> queue = new LinkedBlockingQueue<BinTransaction>();
    ConnectionControl handler = null;
    private boolean running = true;

    public SendThread(ConnectionControl control) {
        super("BinSocketSendThread");
        handler = control;
    }

    public void enqueue(BinTransaction transaction) {
        try {
            queue.put(transaction);
        } catch (InterruptedException e) {
        }
    }

    /**
     * The interrupt wakes a blocked take so the loop sees running as false and exits. Transactions
     * still in the queue are not sent.
     */
    public void shutdown() {
        running = false;
        interrupt();
    }

    public void run() {
        while (running) {
            try {
                BinTransaction transaction = queue.take();
                // getRequest is sent synchronously. A false result, meaning an incomplete write or
                // no connection, triggers onSendFailed.
                if (!handler.sendMessage(transaction.getRequest())) {
                    transaction.onSendFailed();
                }

            } catch (InterruptedException e) {

            }
        }
    }
}

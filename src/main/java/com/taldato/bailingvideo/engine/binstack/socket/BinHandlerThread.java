/*
 * Worker thread that hands queued responses to their transactions one at a time, in the order they
 * were queued. HandlerPool creates, starts and feeds these threads, and each one loops until
 * BinClient.isRunning() returns false.
 */
package com.taldato.bailingvideo.engine.binstack.socket;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.taldato.bailingvideo.engine.binstack.client.BinClient;

public class BinHandlerThread extends Thread {

    public BlockingQueue<HandlerTask> queue = new LinkedBlockingQueue<HandlerTask>();

    public BinHandlerThread() {
        super("BinSocketHandlerThread");
    }

    /**
     * The queue is unbounded, so put does not wait for space. If the calling thread is
     * interrupted, the InterruptedException is swallowed and the task is dropped.
     */
    public void enqueue(HandlerTask task) {
        try {
            queue.put(task);
        } catch (InterruptedException e) {
        }
    }


    public void clearQueue() {
        queue.clear();
    }

    @Override
    public void run() {
        BinClient.installCrashHandler();
        while (BinClient.isRunning()) {
            try {
                // take blocks until a task arrives. An interrupt breaks the wait so the running
                // check is made again. Exceptions thrown by onResponse are printed and do not end
                // the thread.
                HandlerTask task = queue.take();
                if (task != null && task.transaction != null) {
                    task.transaction.onResponse(task.message);
                }
            } catch (InterruptedException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.out.println("----------Task STOP!!------");
    }
}

/*
 * Fixed set of BinHandlerThreads that handles responses away from the network threads.
 * startThreads must run before dispatch, clearAll or interruptAll, and later calls to it do
 * nothing. dispatch picks a thread from the message's from and to values, so responses with the
 * same pair share one queue and keep their order.
 */
package com.taldato.bailingvideo.engine.binstack.socket;

import com.taldato.bailingvideo.engine.binstack.bintransaction.BinTransaction;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinResponse;

/**
 * Handler Pool
 */

public class HandlerPool {


	private static BinHandlerThread[] handlerThreads;

	public static void startThreads(int numThreads) {
		if (handlerThreads == null) {
			handlerThreads = new BinHandlerThread[numThreads];
			for (int i = 0; i < numThreads; i++) {
				handlerThreads[i] = new BinHandlerThread();
				handlerThreads[i].start();
			}
		}
	}

	public static synchronized void dispatch(BinResponse message, BinTransaction transaction) {
		HandlerTask task = new HandlerTask(message, transaction);
		// Messages with the same header values always go to the same handler thread.
		long hash = 0;

		if (message.from != null)
			hash += message.from.getLongValue();

		if (message.to != null) {
			hash += message.to.getLongValue();
		}
		// Example with four threads: from 7 and to 5 give 12 % 3 = 0. From -10 and to 2 give -8 %
		// 3 = -2, which the next step lifts to 1.
		hash = hash % (handlerThreads.length - 1);
		if (hash < 0) {
			hash += handlerThreads.length - 1;
		}

		hash = hash % HandlerPool.MAX_SIZE;

		handlerThreads[(int) hash].enqueue(task);
	}


	static synchronized void clearAll() {
		for (BinHandlerThread h : handlerThreads) {
			h.clearQueue();
		}
	}

	public static void interruptAll() {
		for (BinHandlerThread h : handlerThreads) {
			// The interrupt wakes each thread blocked in take so it checks BinClient.isRunning()
			// again.
			h.interrupt();
		}

	}

	public final static int MAX_SIZE = 100000;
}

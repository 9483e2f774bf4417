/*
 * Pairs a response with the transaction that handles it. BinHandlerThread skips tasks whose
 * transaction is null.
 */
package com.taldato.bailingvideo.engine.binstack.socket;

import com.taldato.bailingvideo.engine.binstack.bintransaction.BinTransaction;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinResponse;

public class HandlerTask {
	
	BinResponse message;
	BinTransaction transaction;
	
	public HandlerTask(BinResponse message, BinTransaction transaction) {
		this.message = message;
		this.transaction = transaction;
	}
}

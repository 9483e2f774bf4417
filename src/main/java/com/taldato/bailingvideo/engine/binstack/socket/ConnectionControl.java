/*
 * Control surface of one connection. SendThread calls sendMessage, queued work enters through
 * enqueueTransaction, and the notify methods forward events to a ConnectionListener;
 * ConnectionThread implements it.
 */
package com.taldato.bailingvideo.engine.binstack.socket;

import com.taldato.bailingvideo.engine.binstack.bintransaction.BinTransaction;
import com.taldato.bailingvideo.engine.binstack.bintransaction.TransactionThread;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinPacket;

public interface ConnectionControl {

	public TransactionThread getTransactionThread();


	public void notifyReceived(int size);

	public void enqueueTransaction(BinTransaction transaction);

	public void connect(String host, int port, int timeout);


	/**
	 * ConnectionThread returns false when the packet could not be fully written, and SendThread
	 * then calls onSendFailed on that transaction.
	 */
	public boolean sendMessage(BinPacket message);

	public void markStopped();

	public boolean isStopped();

	public void close();

	public void notifyConnected();

	public void notifyDisconnected();


 
	public void notifyClosed();

	public void clearListener();

	public boolean isConnecting();

	public boolean isConnected();
}

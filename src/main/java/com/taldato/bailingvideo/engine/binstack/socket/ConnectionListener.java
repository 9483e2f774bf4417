/*
 * Callbacks for connection state and byte counts, fired by ConnectionThread's notify methods and
 * sends.
 */
package com.taldato.bailingvideo.engine.binstack.socket;

public interface ConnectionListener {

		void onClosed();
		
		void onSent(int size);
		void onConnected();
		void onReceived(int size);
		void onDisconnected();
		
	}

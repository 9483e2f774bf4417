/*
 * Receives each packet the connection's parser extracts from incoming bytes.
 */
package com.taldato.bailingvideo.engine.binstack.socket;

import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinPacket;

public interface MessageListener {
    public void onMessage(BinPacket message);
}

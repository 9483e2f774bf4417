/*
 * Callbacks for message traffic: batches of history messages, acknowledgements, received payloads,
 * deliveries, failures with a code and reason, and closing, keyed by cookie, pullId or confUid.
 */
package com.taldato.bailingvideo.engine.binstack.client;

import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessage;

import java.util.ArrayList;

public interface BinCallback {

    void onMessageBatch(int totalcontent, long cookie, long pullId, ArrayList<BinMessage> history);

    void onAck(long cookie);

    void onReceived(long ct, long cookie, String message);

    void onDelivered(long pullId, String confId, long confUid);

    void onFailed(long cookie, String code, String reason,long confUid);

    void onClosed(long confUid);
}

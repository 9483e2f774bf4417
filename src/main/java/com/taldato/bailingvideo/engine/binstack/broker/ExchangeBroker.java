/*
 * Sends offer, answer and candidate text between two peers over the shared socket. Each send
 * method builds a type-2 message directly, with the TYPE_ value in field 10, the session in field
 * 18, FROM and TO, and the text as raw payload bytes. It then registers this broker for the
 * result. Results are only logged: failures just for offers, successful responses for every type.
 */
package com.taldato.bailingvideo.engine.binstack.broker;

import com.taldato.bailingvideo.engine.binstack.client.BinClient;
import com.taldato.bailingvideo.engine.binstack.bintransaction.BinTransaction;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessage2;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinPacket;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinResponse;
import com.taldato.bailingvideo.engine.binstack.d.BinLog;
import com.taldato.bailingvideo.engine.binstack.socket.ConnectionControl;

import java.util.HashMap;

public class ExchangeBroker extends BaseBroker {

    public static final int TYPE_OFFER = 1;
    public static final int TYPE_ANSWER = 2;
    public static final int TYPE_CANDIDATE = 3;
    /**
     * Maps type values to readable names for log lines. A value not in the map prints as null.
     */
    private static HashMap<Integer, String> TYPE_NAMES = new HashMap<Integer, String>();

    static {
        TYPE_NAMES.clear();
        TYPE_NAMES.put(TYPE_OFFER, "TYPE_OFFER");
        TYPE_NAMES.put(TYPE_ANSWER, "TYPE_ANSWER");
        TYPE_NAMES.put(TYPE_CANDIDATE, "TYPE_CANDIDATE");
    }

    private String TAG = "ExchangeBroker";
    private ConnectionControl client;

    /**
     * Binds connector to the BinClient singleton, which each send method asks for the current
     * socket.
     */
    public ExchangeBroker() {
        connector = BinClient.getInstance();
    }

    public void sendAnswer(String session, String from, String to, String sdp) {
        client = connector.getSocket();

        // Built with the BinMessage2 constructor rather than createHeaderMessage, so the type
        // travels in field 10. The handlers compare the value from getStatusCode against the TYPE_
        // constants.
        BinMessage2 binMsg = new BinMessage2((byte) 2);

        addLong(binMsg,(byte)10,TYPE_ANSWER);
        addString(binMsg,(byte)18,session);
        addString(binMsg,BinPacket.FROM,from);
        addString(binMsg,BinPacket.TO,to);

        // getBytes() uses the platform default charset, so the receiving side has to decode with
        // the same one.
        binMsg.setPayload(sdp.getBytes());
        if (client != null && client.isConnected()) {
            client.getTransactionThread().sendTransaction(binMsg, this).execute();
        } else {
            BinLog.error(TAG,"socket error. sendRequest: exchangAnswer");
        }
    }

    public void sendOffer(String session, String from, String to, String sdp) {
        client = connector.getSocket();
        BinMessage2 binMsg = new BinMessage2((byte) 2);

        addLong(binMsg,(byte)10,TYPE_OFFER);
        addString(binMsg,(byte)18,session);
        addString(binMsg,BinPacket.FROM,from);
        addString(binMsg,BinPacket.TO,to);

        binMsg.setPayload(sdp.getBytes());
        if (client != null && client.isConnected()) {
            client.getTransactionThread().sendTransaction(binMsg, this).execute();
        } else {
            BinLog.error(TAG,"socket error. sendRequest:  exchangOffer");
        }
    }

    public void sendCandidate(String session, String from, String to,String sdp) {
        client = connector.getSocket();
        BinMessage2 binMsg = new BinMessage2((byte) 2);
        addLong(binMsg,(byte)10,TYPE_CANDIDATE);
        addString(binMsg,(byte)18,session);
        addString(binMsg,BinPacket.FROM,from);
        addString(binMsg,BinPacket.TO,to);

        binMsg.setPayload(sdp.getBytes());
        if (client != null && client.isConnected()) {
            client.getTransactionThread().sendTransaction(binMsg, this).execute();
        } else {
            BinLog.error(TAG,"socket error. sendRequest: exchangCandidate");
        }
    }

    /**
     * Only offer failures are logged. Answer and candidate failures pass without any output.
     */
    @Override
    public void handleFailure(byte failedType, BinTransaction transaction) {
        int event = getStatusCode(transaction);
        if (event == TYPE_OFFER) {
            BinLog.error(TAG,"ExchangeBroker onRespNotOk : "+ TYPE_NAMES.get(event)+"    failedType= "+failedType);
        }
    }

    @Override
    public void handleResponse(BinTransaction transaction,BinResponse response) {
        // Success only logs the type number; no callback is notified.
        int event = getStatusCode(transaction);
        BinLog.info(TAG,"ExchangeBroker onResponseOk! Event: "+ event);
    }
}

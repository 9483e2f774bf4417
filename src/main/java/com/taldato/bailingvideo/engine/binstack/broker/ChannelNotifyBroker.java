/*
 * Sends three fixed notification requests through the socket of the inherited connector. Each
 * request carries header type 4, one of the CODE_ values and the SERVER_NUMBER string in field 18.
 * Responses and failures are routed back to this broker, but none of their cases takes any action,
 * so callers get no result.
 */
package com.taldato.bailingvideo.engine.binstack.broker;

import com.taldato.bailingvideo.engine.binstack.bintransaction.BinTransaction;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessage2;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinResponse;
import com.taldato.bailingvideo.engine.binstack.d.BinLog;
import com.taldato.bailingvideo.engine.binstack.socket.ConnectionControl;

public class ChannelNotifyBroker extends BaseBroker {

    /**
     * Header codes used by requestOne, requestTwo and requestThree, and switched on in
     * handleFailure.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_2B = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final String SERVER_NUMBER = "0058123456";
    private String TAG = "ChannelNotifyBroker";
    /**
     * Reassigned from connector.getSocket() at the start of every request. connector is inherited
     * and not set in this class, so it has to be assigned before any request is made.
     */
    private ConnectionControl client;

    public void requestOne() {
        client = connector.getSocket();
        BinMessage2 bmReq = createHeaderMessage((byte) 4,CODE_1);
        addString(bmReq,(byte)18,SERVER_NUMBER);
        // With no socket or no connection, the request is described in the log and dropped.
        if (client != null && client.isConnected()) {
            client.getTransactionThread().sendTransaction(bmReq,this).execute();
        }else{
            BinLog.info(TAG,"broker init error client == null. sendRequest:"+ bmReq.describe());
        }
    }

    public void requestTwo() {
        client = connector.getSocket();
        BinMessage2 bmReq = createHeaderMessage((byte) 4,CODE_2);
        addString(bmReq,(byte)18,SERVER_NUMBER);
        if (client != null && client.isConnected()) {
            client.getTransactionThread().sendTransaction(bmReq,this).execute();
        }else{
            BinLog.info(TAG,"broker init error client == null. sendRequest:"+ bmReq.describe());
        }
    }

    public void requestThree() {
        client = connector.getSocket();
        BinMessage2 bmReq = createHeaderMessage((byte) 4, CODE_3);
        addString(bmReq, (byte) 18,SERVER_NUMBER);
        if (client != null && client.isConnected()) {
            client.getTransactionThread().sendTransaction(bmReq,this).execute();
        }else{
            BinLog.info(TAG,"broker init error client == null. sendRequest:"+ bmReq.describe());
        }
    }

    /**
     * getResultCode yields the header code given at send time, and every branch breaks without
     * acting on it.
     */
    @Override
    public void handleFailure(byte failedType, BinTransaction transaction) {
        int code = getResultCode(transaction);
        switch (code) {
            case CODE_2:
                break;

            case CODE_1:
                break;

            case CODE_3:
                break;
            default:

                break;
        }
    }

    @Override
    public void handleResponse(BinTransaction transaction, BinResponse response) {
        int code = getResultCode(transaction);
        switch (code) {
            default:
                break;

        }
    }

}

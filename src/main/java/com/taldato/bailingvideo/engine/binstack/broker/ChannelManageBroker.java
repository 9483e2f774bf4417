/*
 * Sends four channel management requests over the shared BinClient connection: role change, apply,
 * manage action and channel answer. It turns their outcomes and incoming requests into
 * SignalCallback calls. Each send method builds a message whose header carries one of the EVENT_
 * constants and registers this broker as the transaction handler. handleResponse and handleFailure
 * later switch on that same constant and read the original request's fields back to report index,
 * target and type. handleRequest is the inbound path: it decodes a packet whose event number the
 * caller supplies and forwards its fields to the matching listener method.
 */
package com.taldato.bailingvideo.engine.binstack.broker;

import com.taldato.bailingvideo.BlinkEngine;
import com.taldato.bailingvideo.ErrorCodeConverter;
import com.taldato.bailingvideo.engine.binstack.client.BinClient;
import com.taldato.bailingvideo.engine.binstack.bintransaction.BinTransaction;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessage;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessage2;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinPacket;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinResponse;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.ResponseCode;
import com.taldato.bailingvideo.engine.binstack.d.BinLog;
import com.taldato.bailingvideo.engine.signal.SignalCallback;

public class ChannelManageBroker extends BaseBroker {

    /**
     * These event numbers go into each request header and are matched again in handleResponse,
     * handleFailure and handleRequest, so outbound and inbound numbering must agree.
     */
    public static final int EVENT_ROLE_CHANGE = 1;
    public static final int EVENT_APPLY = 2;
    public static final int EVENT_MANAGE_ACTION = 3;
    public static final int EVENT_CHANNEL_ANSWER = 4;

    private String TAG = "ChannelManageBroker";

    /**
     * Receives every result and inbound event. It is set once in the constructor and called
     * without a null check, so the callback passed in must be non-null.
     */
    private SignalCallback listener;

    public ChannelManageBroker(SignalCallback callback){
        this.listener = callback;
    }

    /**
     * Puts the sender in field 18, the target in TO and the index in field 22. Both result
     * handlers read the index back from field 22, so these field numbers have to stay in step with
     * them.
     */
    public void sendRoleChange(String from,String to,int index){

        BinMessage2 bmReq = createHeaderMessage((byte) 17, EVENT_ROLE_CHANGE);

        addString(bmReq,(byte)18,from);
        addString(bmReq,BinPacket.TO,to);
        addLong(bmReq,(byte)22,index);

        BinLog.printInfo(TAG, "request ==" + bmReq.toString());
        // When the client is not connected the request is dropped with only a log line, so the
        // listener never hears a result for it.
        if(BinClient.getInstance().isConnected()){
            BinClient.getInstance().sendTransaction(bmReq,this).execute();
        }else{
            BinLog.error(TAG, "broker init error client == null. sendRequest: EVENT_RoleChange");
        }
    }

    /**
     * Carries no TO field. A success is reported through onApplyUrl or onApplyResult depending on
     * whether the response has a body. A failure is reported through one or the other depending on
     * whether the index equals GetInviteUrl.
     */
    public void sendApply(String from,int index){

        BinMessage2 bmReq = createHeaderMessage((byte) 17, EVENT_APPLY);

        addString(bmReq,(byte)18,from);
        addLong(bmReq,(byte)22,index);

        BinLog.printInfo(TAG, "request ==" + bmReq.toString());
        if(BinClient.getInstance().isConnected()){
            BinClient.getInstance().sendTransaction(bmReq,this).execute();
        }else{
            BinLog.error(TAG, "broker init error client == null. sendRequest: EVENT_Apply");
        }
    }

    /**
     * The action type goes in field 10. Both result handlers read TO and field 10 back from this
     * message to fill onManageActionResult.
     */
    public void sendManageAction(String from,String to,int index,int type){

        BinMessage2 bmReq = createHeaderMessage((byte) 17, EVENT_MANAGE_ACTION);

        addString(bmReq,(byte)18,from);
        addString(bmReq,BinPacket.TO,to);
        addLong(bmReq,(byte)22,index);
        addLong(bmReq,(byte)10,type);

        BinLog.printInfo(TAG, "request ==" + bmReq.toString());
        if(BinClient.getInstance().isConnected()){
            BinClient.getInstance().sendTransaction(bmReq,this).execute();
        }else{
            BinLog.error(TAG, "broker init error client == null. sendRequest: EVENT_ManageAction");
        }
    }

    /**
     * Example: index 3, type 7, status 1 gives fields 18, TO, 22=3, 10=7 and 19=1, while index 4
     * leaves out field 10. handleResponse reads status back from field 19 for the degrade check.
     */
    public void sendChannelAnswer(String from,String to,int index,int type,int status){

        BinMessage2 bmReq = createHeaderMessage((byte) 17, EVENT_CHANNEL_ANSWER);

        addString(bmReq,(byte)18,from);
        addString(bmReq,BinPacket.TO,to);
        addLong(bmReq,(byte)22,index);

        // the type field is only sent for answer indexes 3 and 5
        if(index == 3 || index == 5){
            addLong(bmReq,(byte)10,type);
        }

        addLong(bmReq,(byte)19,status);

        BinLog.printInfo(TAG, "request ==" + bmReq.toString());
        if(BinClient.getInstance().isConnected()){
            BinClient.getInstance().sendTransaction(bmReq,this).execute();
        }else{
            BinLog.error(TAG, "broker init error client == null. sendRequest: EVENT_ManageAction");
        }
    }

    /**
     * The error code is 2 whenever failedType is 3, whatever the packet holds. Otherwise the
     * packet's code is passed to ErrorCodeConverter, or -1 if no packet came back.
     */
    @Override
    public void handleFailure(byte failedType,BinTransaction transaction) {
        int event = getResultCode(transaction);
        byte resultCode = -1;
        if (transaction != null && transaction.getPacket() != null) {
            resultCode = transaction.getPacket().getCode();
        }
        // Stays -1 when the sent message lacks field 22, and the listener receives that -1
        // unchanged.
        long index = -1L;
        if (transaction != null && transaction.getMessage().getField((byte) 22) != null) {
            index = transaction.getMessage().getField((byte) 22).asLong();
        }
        int code = failedType == 3 ? 2 :
                ErrorCodeConverter.toErrorCode(resultCode);
        switch (event) {
            case EVENT_ROLE_CHANGE:
                BinLog.error(TAG, "ChannelManageBroker onRespNotOk: EVENT_RoleChange     \n"
                        + "failedType:  " + failedType + " " + "responseCode: "
                        + ResponseCode.toText(resultCode) + "  " + "index:" + index);
                listener.onRoleChangeResult(index, code);
                break;
            case EVENT_APPLY:
                BinLog.error(TAG, "ChannelManageBroker onRespNotOk: "+" EVENT_Apply     \n" +
                        "failedType:   "+ failedType +" responseCode: " + ResponseCode.toText(resultCode)
                        + "  " + "index:" + index);
                // A failed apply whose index equals GetInviteUrl is reported as onApplyUrl with an
                // empty URL, and any other index goes to onApplyResult.
                if(index == BlinkEngine.BlinkActionType.GetInviteUrl.getValue()){
                    listener.onApplyUrl(code, "");
                }else {
                    listener.onApplyResult(index, code);
                }
                break;
            case EVENT_MANAGE_ACTION:
                BinLog.error(TAG, "ChannelManageBrokerr onRespNotOk: "
                        + " EVENT_ManageAction  \n" + " failedType: " + failedType
                        + " responseCode: " + ResponseCode.toText(resultCode) + "  " + "index:"
                        + index);
                // Target and type come from the original request, defaulting to "" and -1, the
                // same way as in handleResponse.
                String to = "";
                if(transaction != null && transaction.getMessage().getField(BinPacket.TO) != null) {
                    to = transaction.getMessage().getField(BinPacket.TO).asString();
                }
                long type = -1L;
                if(transaction != null && transaction.getMessage().getField((byte) 10) != null) {
                    type = transaction.getMessage().getField((byte) 10).asLong();
                }
                listener.onManageActionResult(index,to,type,code);
                break;
            // Channel-answer failures are only logged; no listener method is called for them.
            case EVENT_CHANNEL_ANSWER:
                BinLog.error(TAG, "ChannelManageBrokerr onRespNotOk: "
                        + " EVENT_ChannelAnswer  \n" + " failedType: " + failedType
                        + " responseCode: " + ResponseCode.toText(resultCode) + "  " + "index:"
                        + index);
                break;
        }
    }

    /**
     * Every success is reported with code 0, and the event number is recovered with getResultCode
     * exactly as in handleFailure.
     */
    @Override
    public void handleResponse(BinTransaction transaction, BinResponse response) {
        int event = getResultCode(transaction);
        long index = -1L;
        if (transaction != null && transaction.getMessage().getField((byte) 22) != null) {
            index = transaction.getMessage().getField((byte) 22).asLong();
        }
        switch (event){
            case EVENT_ROLE_CHANGE:
                BinLog.printInfo(TAG, "EVENT_RoleChange successfully" + " index=" + index);
                listener.onRoleChangeResult(index, 0);
                break;
            case EVENT_APPLY:
                BinLog.printInfo(TAG, "EVENT_Apply successfully" + " index=" + index);
                // On success the choice depends on the body, not on the index. Any body's text is
                // treated as the invite URL, and only a bodyless response goes to onApplyResult.
                BinMessage body = response.getBody();
                if(body != null){
                    String inviteUrl = body.getText();
                    BinLog.printInfo(TAG, "inviteUrl = " + inviteUrl);
                    listener.onApplyUrl(0,inviteUrl);
                }else{
                    listener.onApplyResult(index, 0);
                }
                break;
            case EVENT_MANAGE_ACTION:
                BinLog.printInfo(TAG, "EVENT_ManageAction successfully" + " index=" + index);
                String to = "";
                if(transaction != null && transaction.getMessage().getField(BinPacket.TO) != null){
                    to = transaction.getMessage().getField(BinPacket.TO).asString();
                }
                long type = -1L;
                if(transaction != null && transaction.getMessage().getField((byte) 10) != null){
                    type = transaction.getMessage().getField((byte) 10).asLong();
                }
                listener.onManageActionResult(index, to, type, 0);
                break;
            case EVENT_CHANNEL_ANSWER:
                BinLog.printInfo(TAG, "EVENT_ChannelAnswer successfully" + " index=" + index);
                // Status is taken from field 19 of the request this device sent, defaulting to -1
                // when that field is absent.
                long status = -1L;
                if(transaction != null && transaction.getMessage().getField((byte) 19) != null){
                    status = transaction.getMessage().getField((byte) 19).asLong();
                }
                // Only an accepted DegradeToObserver answer marks the peer client for
                // renegotiation. When there is no peer client, the flag is skipped with no log.
                if(index == BlinkEngine.BlinkAnswerType.DegradeToObserver.getValue() &&
                        status == BlinkEngine.BlinkActionType.Accept.getValue()){
                    if(com.taldato.bailingvideo.engine.context.AppContext.getInstance().getPeerClient() != null){
                        com.taldato.bailingvideo.engine.context.AppContext.getInstance().getPeerClient().setNeedRenegotiate(true);
                        BinLog.printInfo(TAG,"同意降级，开始重新协商SDP");
                    }
                }
                break;
        }
    }

    /**
     * The event comes from the caller instead of the packet. Here index defaults to 0, unlike -1
     * in the result handlers, and type defaults to -1. An event matching no constant is ignored.
     */
    public void handleRequest(BinPacket binPack, long event){

        long index = 0;
        long type = -1;
        if(binPack.getField((byte) 22) != null){
            index = binPack.getField((byte) 22).asLong();
        }
        if(binPack.getField((byte) 10) != null){
            type = binPack.getField((byte) 10).asLong();
        }
        if(event == EVENT_ROLE_CHANGE){
            // FROM and TO are read without a null check, so role-change and manage-action packets
            // are expected to carry both.
            String from = binPack.getField(BinPacket.FROM).asString();
            String to = binPack.getField(BinPacket.TO).asString();
            BinLog.printInfo(TAG,"EVENT_RoleChange from user: " + from + "  index= " + index + " managedUid=" + to);

            listener.onRoleChange(from, to, index);

        }else if(event == EVENT_APPLY){

            String from = binPack.getField(BinPacket.FROM).asString();
            BinLog.printInfo(TAG,"EVENT_Apply from user: " + from + "  index=" + index);

            listener.onApply(from, index);

        }else if(event == EVENT_MANAGE_ACTION){

            String from = binPack.getField(BinPacket.FROM).asString();
            String to = binPack.getField(BinPacket.TO).asString();
            BinLog.printInfo(TAG,"EVENT_ManageAction from user: " + from
                    + "  index=" + index + " type=" + type + " to=" + to);

            listener.onManageAction(from, to, index, type);

        }else if(event == EVENT_CHANNEL_ANSWER){

            // Field -5 is optional and becomes "" when absent, but field 19 is read unchecked and
            // so is required. type reaches the listener as -1 when field 10 is missing.
            String from = binPack.getField(BinPacket.FROM).asString();
            String serverData= "";
            if(binPack.getField((byte)-5) != null) {
                serverData = binPack.getField((byte) -5).asString();
            }
            long status = binPack.getField((byte) 19).asLong();
            BinLog.printInfo(TAG,"EVENT_ChannelAnswer from user: " + from
                    + "  index=" + index + " type=" + type + " status=" + status + " serverData=" + serverData);

            listener.onChannelAnswer(from, serverData, index, type, status);
        }
    }
}

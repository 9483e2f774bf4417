/*
 * Reports SDK, OS and device details to the server as JSON and stores the configuration version
 * and H.264 profile it returns in BlinkSettings. sendConfigRequest builds a type-18 header with
 * CONFIG_TYPE, attaches the JSON as a message part and registers this broker. handleResponse then
 * reads the version from packet field 21 and the profile from the JSON body. Failures are only
 * logged.
 */
package com.taldato.bailingvideo.engine.binstack.broker;

import android.text.TextUtils;

import com.taldato.bailingvideo.engine.binstack.client.BinClient;
import com.taldato.bailingvideo.engine.binstack.bintransaction.BinTransaction;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessage;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessage2;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinResponse;
import com.taldato.bailingvideo.engine.binstack.d.BinLog;
import com.taldato.bailingvideo.engine.binstack.d.BlinkSettings;
import com.taldato.bailingvideo.engine.binstack.socket.ConnectionControl;

import org.json.JSONObject;

public class ConfigBroker extends BaseBroker {

    public static final int CONFIG_TYPE = 1;
    private ConnectionControl client;
    private String TAG = "ConfigBroker";

    /**
     * Binds connector to the BinClient singleton, which sendConfigRequest asks for the current
     * socket.
     */
    public ConfigBroker() {
        connector = BinClient.getInstance();
    }

    public void sendConfigRequest(String sdkVersion,
                                 String configVersion, String osType, String osVersion,
                                 String deviceModel) {
        // Any exception while building or sending ends the call with nothing sent and nothing
        // logged. A missing or disconnected socket likewise drops the request without a log line.
        try {
            client = connector.getSocket();
            BinMessage2 bmReq = createHeaderMessage((byte) 18, CONFIG_TYPE);
            JSONObject jo = new JSONObject();

            jo.put("sdkVersion", sdkVersion);
            jo.put("configVersion", configVersion);
            jo.put("osType", osType);
            jo.put("osVersion", osVersion);
            jo.put("deviceModel", deviceModel);

            addPart(bmReq,new BinMessage(jo.toString()));

            BinLog.printInfo("-x--x-x--- Config Request CheckClinetParams: "+ jo.toString());
            if (client != null && client.isConnected()) {
                client.getTransactionThread().sendTransaction(bmReq, this)
                        .execute();
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void handleFailure(byte failedType,BinTransaction transaction) {
        BinLog.printInfo("-x--x-x--- Config Response Not OK: failedType: "+failedType);
    }

    @Override
    public void handleResponse(BinTransaction transaction, BinResponse response) {
        int event = getResultCode(transaction);
        switch (event) {
        case CONFIG_TYPE:
            try {
                // The version is saved before the body is parsed, so it is kept even if JSON
                // parsing throws afterwards.
                String version =getString(transaction.getPacket(), (byte) 21);
                BlinkSettings.getInstance().putString("blink_config_version", version);

                String json = "";
                // Default profile of one space. With an empty or missing body, that space is what
                // gets saved. If the body has no "h264Profile" key, getString throws, the catch
                // below runs and no profile is saved.
                String h264Profile = " ";
                if (response.getBody() != null) {
                    json = response.getBody().getText();
                }
                if (!TextUtils.isEmpty(json)) {
                    BinLog.printInfo("-x--x-x--- Config Response: Version: " + version +" body: " +json);
                    JSONObject jo = new JSONObject(json);
                    h264Profile = jo.getString("h264Profile");
                }
                //保存H264Profile
                BlinkSettings.getInstance().putString("blink_config_profile", h264Profile);

            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }



}

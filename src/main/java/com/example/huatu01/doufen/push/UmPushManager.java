/*
 * Implements PushManager on top of the Umeng PushAgent. init sets how notifications are displayed,
 * registers the device, and installs handlers for arriving notifications and for taps. An arriving
 * notification whose ext.messageType is the follow type triggers a "push" broadcast. A tap is
 * converted to a PushMessage and passed to UmengPushProcess for navigation. enable, disable and
 * setAlias forward to the agent with callbacks that only log or do nothing.
 */
package com.example.huatu01.doufen.push;

import android.content.Context;
import android.content.Intent;

import com.baijiayun.plugins.database.utils.LogUtils;
import com.melnono.score.R;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class UmPushManager implements PushManager {
    PushAgent mPushAgent;
    Context mContext;

    public UmPushManager(Context context) {
        super();
        mContext = context;
        mPushAgent = PushAgent.getInstance(context);
    }

    @Override
    public void init() {
        mPushAgent = PushAgent.getInstance(mContext);
        // Notification resources are looked up in the package that declares R.
        String pkn = R.class.getPackage().getName();
        LogUtils.d(TAG + "pkn:" + pkn);
        mPushAgent.setResourcePackageName(pkn);
        // Shows notifications even while the app is in the foreground and caps how many are
        // displayed at ten.
        mPushAgent.setNotificaitonOnForeground(true);
        mPushAgent.setDisplayNotificationNumber(10);
        // Registration completes asynchronously. The device token is only logged here and is not
        // stored.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回设备token
                LogUtils.d(TAG + "umpush-devicetoken:" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.d(TAG + "umpush-devicetoken:onFailure[" + s + "-" + s1 + "]");
            }
        });
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                LogUtils.d(TAG + "dealWithNotificationMessage");
                // The default handling runs first, so the notification is displayed before the
                // extras are inspected.
                super.dealWithNotificationMessage(context, msg);
                try {
                    // A missing ext or messageType key throws JSONException, which is printed and
                    // ends handling without a broadcast.
                    JSONObject jsonObject = new JSONObject(msg.extra.toString());
                    String type = jsonObject.getJSONObject("ext").getString("messageType");
                    if (UmengPushProcess.MES_FOLLOW_PRODS.equals(type)) {
                        Intent refresh = new Intent();
                        refresh.setAction("push");
                        // The broadcast carries only the action "push" and no extras, so receivers
                        // must register for that action and reload on their own.
                        context.sendBroadcast(refresh);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                // Both click paths build the same PushMessage and dispatch it the same way, so a
                // tap leads to the same screen whichever path the agent uses.
                UmengPushProcess.dealWithCustomAction(context, UmengPushProcess.PushMessage.from(msg));
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                UmengPushProcess.dealWithCustomAction(context, UmengPushProcess.PushMessage.from(msg));
            }
        });
    }

    @Override
    public void onAppStart() {
        mPushAgent.onAppStart();
    }

    @Override
    public void enable() {
        // The outcome is only logged, so callers of enable cannot learn whether it succeeded.
        mPushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d(TAG + "enable-um-push-sccess");
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.d(TAG + "enable-um-push-fail:" + s + "---" + s1);
            }
        });
    }

    @Override
    public void disable() {
        mPushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }

    @Override
    public void setAlias(String alias, String virtualAlias) {
        // The second argument is passed as the alias type. The callback's flag and message are
        // logged and nothing else is done with them.
        mPushAgent.addAlias(alias, virtualAlias, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                LogUtils.d(TAG + "setAlias...onCompleted -- " + b + "---" + s);
            }
        });
    }

    @Override
    public void removeAlias(String s, String s1) {
    }

    @Override
    public void removeAllAlias() {
    }
}

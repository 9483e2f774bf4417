/*
 * Sends and receives events through LocalBroadcastManager. The event name is used as the Intent
 * action and is also put under the extra action, with an int type under the extra type. Receivers
 * built by createReceiver read those two extras back and pass them, with the whole extras Bundle,
 * to an EventListener. A receiver registered with an IntentFilter for an event name therefore gets
 * every send for that name. The send variants differ only in payload: a caller Bundle merged into
 * the extras, or a String or an int under EventConstants.ExtraKeys.KEY.
 */
package com.taldato.bailingvideo.engine.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Application Local Broadcast Manager
 */
public class BroadcastManager {

    /**
     * These values match EventConstants.EventTypes one for one. TYPE_SIX is also the type a
     * receiver reports when an intent carries no type extra.
     */
    public static final int TYPE_ONE = 0x100000;

    public static final int TYPE_TWO = 0x100001;
    public static final int TYPE_THREE = 0x100002;
    public static final int TYPE_FOUR = 0x100003;
    public static final int TYPE_FIVE = 0x100004;
    public static final int TYPE_SIX = 0x100005;


    /**
     * 广播监听器
     */
    public interface EventListener {
        void onEvent(final String evtName, final int evtType, final Bundle bundle);
    }

    /**
     * 广播声明
     */
    private LocalBroadcastManager broadcastManager = null;

    /**
     * 构造方法
     */
    public BroadcastManager(Context context) {
        // All events go through LocalBroadcastManager and stay inside this process.
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * 注册广播监听器
     */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        if (broadcastManager != null) {
            broadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * 创建广播接收器
     */
    public BroadcastReceiver createReceiver(final EventListener listener) {
        return new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // A null listener yields a receiver that ignores every broadcast.
                if (listener != null) {
                    String key = intent.getStringExtra("action");
                    int type = intent.getIntExtra("type", TYPE_SIX);
                    listener.onEvent(key, type, intent.getExtras());
                }
            }
        };
    }

    /**
     * 发送通知消息
     */
    public void sendEvent(String evtName, int evtType, Bundle bundle) {
        Intent intent = new Intent();
        // 用动作名作为过滤条件
        intent.setAction(evtName);
        // The Bundle goes in first, so any action or type keys inside it are overwritten by the
        // two puts below.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("action", evtName);
        intent.putExtra("type", evtType);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Send Broadcast with evtName and code
     */
    public void sendEventText(String evtName, int evtType, String code) {
        Intent intent = new Intent();
        // 用动作名作为过滤条件
        intent.setAction(evtName);
        intent.putExtra("action", evtName);
        intent.putExtra("type", evtType);
        intent.putExtra(EventConstants.ExtraKeys.KEY, code);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * 发送通知消息
     */
    public void sendEvent(String evtName, int evtType) {
        // Puts an empty String under KEY, so a receiver reading a String finds empty text rather
        // than null.
        sendEventText(evtName, evtType, "");
    }

    /**
     * Send Broadcast with evtName and code
     */
    public void sendEvent(String evtName, int evtType, int code) {
        Intent intent = new Intent();
        // 用动作名作为过滤条件
        intent.setAction(evtName);
        intent.putExtra("action", evtName);
        intent.putExtra("type", evtType);
        // KEY holds an int in this variant, so receivers must use getIntExtra; reading it with
        // getStringExtra gives null.
        intent.putExtra(EventConstants.ExtraKeys.KEY, code);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * 注销广播接收器
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Any exception from unregistering is printed and swallowed, so callers never see a
        // failure here.
        try {
            broadcastManager.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

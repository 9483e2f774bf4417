// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.utils.ChatNotice, session notice received while no chat window is open.
package cn.xiaoneng.utils;

/**
 * 未打开聊窗时收到的会话通知
 */
public class ChatNotice {
    public String settingId;
}

package cn.xiaoneng.utils;

/**
 * 未打开聊窗时收到的会话通知
 */
public class ChatNotice {
    public String settingId;
}

package cn.xiaoneng.ui;

/**
 * 一个聊天窗口
 */
public class ChatWindow {
}

// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.ui.ChatWindow, chat window record that ChatManager and ChatApi keep.
package cn.xiaoneng.ui;

/**
 * 一个聊天窗口
 */
public class ChatWindow {
}

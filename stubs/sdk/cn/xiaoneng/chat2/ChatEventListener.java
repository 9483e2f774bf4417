// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.chat2.ChatEventListener, chat event listener type that ChatSdk's message module keeps.
package cn.xiaoneng.chat2;

public interface ChatEventListener {
}

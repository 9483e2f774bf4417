// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.callback.ChatWindowCallback, chat window callback type that ChatApi.getSession returns.
package cn.xiaoneng.callback;

public interface ChatWindowCallback {
}

// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.listener.MessageCallback, callback type of the ChatApi interface.
package cn.xiaoneng.listener;

public interface MessageCallback {
}

// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.uiapi.CustomMessageListener, UI API type that ChatSdk implements or takes.
package cn.xiaoneng.uiapi;

public interface CustomMessageListener {
}

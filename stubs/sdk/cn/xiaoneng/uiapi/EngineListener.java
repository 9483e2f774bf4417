// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.uiapi.EngineListener, UI API type that ChatSdk implements or takes.
package cn.xiaoneng.uiapi;

public interface EngineListener {
}

// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.uiapi.SdkListener, UI API type that ChatSdk implements or takes.
package cn.xiaoneng.uiapi;

/**
 * SDK 错误回调
 */
public interface SdkListener {

    void onError(int errorCode);
}

// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.uiapi.UiErrorListener, UI API type that ChatSdk implements or takes.
package cn.xiaoneng.uiapi;

/**
 * 界面错误回调
 */
public interface UiErrorListener {

    void onError(int errorCode);
}

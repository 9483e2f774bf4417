// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.uiapi.ViewListener, UI API type that ChatSdk implements or takes.
package cn.xiaoneng.uiapi;

/**
 * 聊天界面开始、停止回调
 */
public interface ViewListener {

    void onStart();

    void onStop();
}

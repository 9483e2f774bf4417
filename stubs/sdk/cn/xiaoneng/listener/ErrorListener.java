// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.listener.ErrorListener, callback type of the ChatApi interface.
package cn.xiaoneng.listener;

/**
 * 错误码回调
 */
public interface ErrorListener {

    void onError(int errorCode);
}

package cn.xiaoneng.listener;

/**
 * 错误码回调
 */
public interface ErrorListener {

    void onError(int errorCode);
}

package cn.xiaoneng.uiapi;

/**
 * SDK 错误回调
 */
public interface SdkListener {

    void onError(int errorCode);
}

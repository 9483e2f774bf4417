package cn.xiaoneng.uiapi;

/**
 * 界面错误回调
 */
public interface UiErrorListener {

    void onError(int errorCode);
}

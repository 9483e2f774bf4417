package cn.xiaoneng.uiapi;

/**
 * 聊天界面开始、停止回调
 */
public interface ViewListener {

    void onStart();

    void onStop();
}

// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.chat2.ListenerManager, listener registry that ChatSdk fills and the engine reports errors through.
package cn.xiaoneng.chat2;

import cn.xiaoneng.uiapi.EngineListener;
import cn.xiaoneng.uiapi.MessageCallback;
import cn.xiaoneng.uiapi.SdkListener;
import cn.xiaoneng.uiapi.UiErrorListener;
import cn.xiaoneng.uiapi.ViewListener;

/**
 * 保存开发者设置的各个监听，并把引擎的回调分发给它们
 */
public class ListenerManager {
    private static ListenerManager instance = null;
    public UiErrorListener errorListener = null;
    public SdkListener sdkListener = null;
    public ViewListener uiListener = null;

    /**
     * 引擎只持有这一个监听，错误码转给 sdkListener 和 errorListener
     */
    private final SdkListener dispatcher = new SdkListener() {
        @Override
        public void onError(int errorCode) {
            if (sdkListener != null) {
                sdkListener.onError(errorCode);
            }
            if (errorListener != null) {
                errorListener.onError(errorCode);
            }
        }
    };

    public static ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public SdkListener getDispatcher() {
        return dispatcher;
    }

    public void addSDKListener(SdkListener listener) {
        sdkListener = listener;
    }

    public void removeSDKListener(SdkListener listener) {
        if (sdkListener == listener) {
            sdkListener = null;
        }
    }

    public void setOnErrorListener(UiErrorListener listener) {
        errorListener = listener;
    }

    public void setChatEventListener(ChatEventListener listener) {
    }

    public void setEngineListener(EngineListener listener) {
    }

    public void setViewListener(ViewListener listener) {
        uiListener = listener;
    }

    public void setMessageCallback(MessageCallback callback) {
    }
}

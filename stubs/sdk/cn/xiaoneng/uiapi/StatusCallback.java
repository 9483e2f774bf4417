// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.uiapi.StatusCallback, UI API type that ChatSdk implements or takes.
package cn.xiaoneng.uiapi;

import android.view.View;

public interface StatusCallback {

    /**
     * 会话关闭，给出关闭类型和说明
     */
    void a(View view, int sessionCloseType, String[] sessionCloseInfo);
}

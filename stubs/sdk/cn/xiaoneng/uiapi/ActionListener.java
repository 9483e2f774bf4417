// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.uiapi.ActionListener, UI API type that ChatSdk implements or takes.
package cn.xiaoneng.uiapi;

import android.view.View;

public interface ActionListener {

    /**
     * 消息中的按钮被点击
     */
    void a(View view, String action, String jsonStr, String btnText);
}

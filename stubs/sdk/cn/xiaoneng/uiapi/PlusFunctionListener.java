// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.uiapi.PlusFunctionListener, UI API type that ChatSdk implements or takes.
package cn.xiaoneng.uiapi;

public interface PlusFunctionListener {

    /**
     * "+" 面板中一项被点击，参数为它的名称
     */
    void a_(String name);
}

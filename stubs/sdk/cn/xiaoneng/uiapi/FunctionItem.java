// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.uiapi.FunctionItem, UI API type that ChatSdk implements or takes.
package cn.xiaoneng.uiapi;

/**
 * "+" 面板中的一项功能
 */
public class FunctionItem {
    public EPlusFunctionType type;
    public String name;
    public int iconResId;
    public Class<?> activityClass;
}

// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.uiapi.EPlusFunctionType, UI API type that ChatSdk implements or takes.
package cn.xiaoneng.uiapi;

/**
 * 聊天窗口 "+" 面板的功能类型
 */
public enum EPlusFunctionType {
    DEFAULT_PICTRUE,
    DEFAULT_CAMERA,
    DEFAULT_EVALUATE,
    DEFAULT_VIDEO,
    SELFDEFINE
}

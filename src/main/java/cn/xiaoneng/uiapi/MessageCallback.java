package cn.xiaoneng.uiapi;

public interface MessageCallback {
}

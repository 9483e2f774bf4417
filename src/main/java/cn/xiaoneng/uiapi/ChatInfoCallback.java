package cn.xiaoneng.uiapi;

public interface ChatInfoCallback {
}

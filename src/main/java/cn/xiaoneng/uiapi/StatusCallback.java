package cn.xiaoneng.uiapi;

public interface StatusCallback {
}

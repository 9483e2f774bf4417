package cn.xiaoneng.listener;

public interface MessageCallback {
}

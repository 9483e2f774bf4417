package cn.xiaoneng.listener;

public interface ConnectCallback {
}

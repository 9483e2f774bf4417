package cn.xiaoneng.listener;

public interface ReceiveCallback {
}

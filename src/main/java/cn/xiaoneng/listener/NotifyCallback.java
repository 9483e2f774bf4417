package cn.xiaoneng.listener;

public interface NotifyCallback {
}

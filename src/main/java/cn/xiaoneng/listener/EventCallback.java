package cn.xiaoneng.listener;

public interface EventCallback {
}

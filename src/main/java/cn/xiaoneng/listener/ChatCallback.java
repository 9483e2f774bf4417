package cn.xiaoneng.listener;

public interface ChatCallback {
}

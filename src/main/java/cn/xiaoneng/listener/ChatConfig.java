package cn.xiaoneng.listener;

public interface ChatConfig {
}

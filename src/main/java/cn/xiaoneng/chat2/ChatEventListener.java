package cn.xiaoneng.chat2;

public interface ChatEventListener {
}

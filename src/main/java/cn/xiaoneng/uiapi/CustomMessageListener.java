package cn.xiaoneng.uiapi;

public interface CustomMessageListener {
}

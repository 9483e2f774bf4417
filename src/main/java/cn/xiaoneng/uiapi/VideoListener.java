package cn.xiaoneng.uiapi;

public interface VideoListener {
}

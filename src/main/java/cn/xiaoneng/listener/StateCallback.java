package cn.xiaoneng.listener;

public interface StateCallback {
}

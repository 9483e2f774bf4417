package cn.xiaoneng.listener;

public interface ResultCallback {
}

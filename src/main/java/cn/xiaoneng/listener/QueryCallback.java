package cn.xiaoneng.listener;

public interface QueryCallback {
}

package cn.xiaoneng.uiapi;

public interface PlusFunctionListener {
}

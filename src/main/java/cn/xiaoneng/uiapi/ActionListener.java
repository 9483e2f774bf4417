package cn.xiaoneng.uiapi;

public interface ActionListener {
}

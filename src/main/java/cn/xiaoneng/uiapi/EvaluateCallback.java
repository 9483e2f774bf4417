package cn.xiaoneng.uiapi;

public interface EvaluateCallback {
}

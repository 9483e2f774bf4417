package cn.xiaoneng.uiapi;

public interface EngineListener {
}

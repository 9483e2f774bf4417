package cn.xiaoneng.callback;

public interface ChatWindowCallback {
}

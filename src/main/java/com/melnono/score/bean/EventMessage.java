/*
 * Immutable event pair: an int code plus an untyped payload, which subscribers cast themselves.
 */
package com.melnono.score.bean;

/**
 * EventBus 事件: 事件码与附带数据
 */
public class EventMessage {
    private int code;
    private Object data;

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}

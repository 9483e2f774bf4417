/*
 * Wraps one int value that is set once through the constructor.
 */
package com.example.huatu01.doufen.push;

public class PushBean {
    int value;

    public PushBean(int value) {
        this.value = value;
    }
}

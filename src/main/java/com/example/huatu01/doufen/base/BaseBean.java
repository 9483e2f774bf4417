/*
 * Generic response wrapper: a code and a message as strings, plus a payload of type T.
 */
package com.example.huatu01.doufen.base;

public class BaseBean<T> {

    public String code;
    public String msg;
    public T data;

}

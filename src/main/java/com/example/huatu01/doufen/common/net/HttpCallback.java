/*
 * Lets network callers receive a parsed response or a failure signal.
 */
package com.example.huatu01.doufen.common.net;

import com.example.huatu01.doufen.base.BaseBean;

/**
 * T is bound to BaseBean, so only response types extending it can be delivered here.
 */
public abstract class HttpCallback<T extends BaseBean>{
    public abstract void onNext(T baseBean);
    /**
     * Takes no argument, so the failure cause is not passed to the callback.
     */
    public abstract void onError();
}

/*
 * Base for models: params stores the request arguments, and execute delivers results to a
 * CallBack.
 */
package com.example.huatu01.doufen.mvp.mode;

import com.example.huatu01.doufen.mvp.CallBack;

public abstract class BaseModel<T> {

    protected String[] mParams;

    public BaseModel params(String ... params) {
        this.mParams = params;
        return this;
    }

    public abstract void execute(CallBack<T> callBack);
}

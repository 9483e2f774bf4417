package com.example.huatu01.doufen.common.net;

import com.example.huatu01.doufen.base.BaseBean;

public abstract class HttpCallback<T>{
    public abstract void onNext(BaseBean<T> baseBean);
    public abstract void onError();
}

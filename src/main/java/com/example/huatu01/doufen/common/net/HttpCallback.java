package com.example.huatu01.doufen.common.net;

import com.example.huatu01.doufen.base.BaseBean;

public abstract class HttpCallback{
    public abstract void onNext(BaseBean baseBean);
    public abstract void onError();
}

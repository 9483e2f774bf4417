// Stand-in for xUtils 2.6, which no registry serves: RequestCallBack under the ProGuard names the
// app overrides (a(c) = onSuccess, a(HttpException, String) = onFailure).
package com.lidroid.xutils.http.a;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public abstract class d<T> extends RequestCallBack<T> {

    public abstract void a(com.lidroid.xutils.http.c<T> responseInfo);

    public abstract void a(HttpException error, String msg);

    @Override
    public void onSuccess(ResponseInfo<T> responseInfo) {
        a(new com.lidroid.xutils.http.c<T>(responseInfo.result));
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        a(error, msg);
    }
}

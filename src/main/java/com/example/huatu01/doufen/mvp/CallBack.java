/*
 * Result channel from a model back to a presenter: success value, failure message, error,
 * completion.
 */
package com.example.huatu01.doufen.mvp;

public interface CallBack<T> {
    void onSuccess(T result);
    void onFailure(String result);
    void onError();
    void onComplete();
}

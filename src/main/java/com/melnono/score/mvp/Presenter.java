/*
 * Presenter contract: attachView binds a view, detachView releases it again.
 */
package com.melnono.score.mvp;

public interface Presenter<V extends MvpView> {
    //和view进行绑定
    void attachView(V v);
//和view进行解绑
    void detachView();
}

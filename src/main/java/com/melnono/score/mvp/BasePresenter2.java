/*
 * Keeps one view between attachView and detachView; subclasses use the protected view, which is
 * null after detaching.
 */
package com.melnono.score.mvp;

public class BasePresenter2<V extends MvpView> implements Presenter<V> {
//绑定的视图
    protected V view;

    /**
     * 和view进行绑定
     */
    @Override
    public void attachView(V v) {
        view = v;
    }

    /**
     * 和view进行解绑
     */
    @Override
    public void detachView() {
        this.view = null;
    }
}

/*
 * Base activity for MVP screens: on creation it builds the presenter whose class is the second
 * type argument given to this class, attaches itself as the view, and detaches it after
 * destruction.
 */
package com.melnono.score.mvp;

import android.content.Context;
import android.os.Bundle;

import com.melnono.score.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * MVP 页面基类：按子类声明的 Presenter 类型创建 presenter，onCreate 时绑定视图，onDestroy 时解绑
 */
public class MVPBaseActivity<V extends MvpView, P extends Presenter<V>> extends BaseActivity implements MvpView {
    protected P presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Presenter is created and attached before super.onCreate, so it already exists for
        // anything the parent's onCreate runs.
        presenter = createPresenter();
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        // Walks up the generic superclass chain until it reaches MVPBaseActivity with type
        // arguments, then instantiates argument P through its no-argument constructor; any failure
        // there is rethrown as IllegalStateException.
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)
                || ((ParameterizedType) type).getRawType() != MVPBaseActivity.class) {
            type = ((Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type))
                    .getGenericSuperclass();
        }
        try {
            return ((Class<P>) ((ParameterizedType) type).getActualTypeArguments()[1]).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}

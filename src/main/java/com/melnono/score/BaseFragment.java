/*
 * Fragment base class. A three-argument onCreateView overload inflates a layout into rootView and
 * then calls initView, so initView can reach children through rootView. Both setUserVisibleHint
 * and onHiddenChanged are mapped onto onVisible and onInvisible, covering pager switching and
 * show/hide switching alike.
 */
package com.melnono.score;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面碎片基类: onCreateView 用子类给的布局生成视图并调用 initView，
 * 可见性变化时调用 onVisible / onInvisible
 */
public class BaseFragment extends Fragment {

    protected View rootView;

    /**
     * 子类在自己的 onCreateView 中以布局 id 调用
     */
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, int layoutId) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(layoutId, container, false);
        initView();
        return rootView;
    }

    public void initView() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView, while rootView is still null, so
        // onVisible and onInvisible overrides must allow for that.
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }
}

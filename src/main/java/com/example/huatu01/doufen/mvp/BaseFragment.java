/*
 * mContext is captured in onAttach. onCreateView then inflates the layout, binds the views and
 * calls init, so init can already use bound fields. showToast depends on that attached context.
 * The loading and error hooks do nothing unless a subclass overrides them.
 */
package com.example.huatu01.doufen.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of the fragments: onCreateView inflates getContentViewId, binds the views, then runs init.
 * It is also the default BaseView of its fragment.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    protected Context mContext;
    /** 本页的根视图 */
    protected View mRootView;

    public abstract int getContentViewId();

    public abstract void init();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onCreateView runs, so init and showToast can rely on it.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would add it twice.
        mRootView = inflater.inflate(getContentViewId(), container, false);
        ButterKnife.bind(this, mRootView);
        // Called after binding, so every bound field is already set when init starts.
        init();
        return mRootView;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String info) {
        Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErr() {
    }
}

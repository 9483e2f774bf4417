/*
 * Subclasses give only a layout id and four hooks. onCreate calls each hook once, in a fixed
 * order, after the views exist, so a hook may rely on fields that the earlier hooks set.
 */
package com.example.huatu01.doufen.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 对话框样式页面的基类：设布局、绑定控件，再依次取参数、建控件、设监听、加载数据
 */
public abstract class BaseDialogActivity extends AppCompatActivity {
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anonymous listeners in subclasses can use mActivity to reach the screen as an Activity
        // without writing a qualified this.
        mActivity = this;
        setContentView(getContentViewId());
        // Binding has to come after setContentView, because the views only exist once the layout
        // is inflated. initViews and the hooks after it read those bound fields.
        ButterKnife.bind(this);
        initVariables();
        initViews();
        initEvents();
        loadData();
    }

    protected abstract int getContentViewId();

    protected abstract void initVariables();

    protected abstract void initViews();

    protected abstract void initEvents();

    protected abstract void loadData();
}

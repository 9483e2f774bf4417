/*
 * Base class for pages. onCreate runs a fixed chain of empty hooks, and a subclass overrides
 * whichever names it uses for layout, views, data and listeners. The setup hooks run before
 * initData and the listener hooks, so a hook that calls findViewById must run after the one that
 * calls setContentView. The class also owns a single broadcast receiver that forwards each
 * broadcast to four overridable callbacks, and it unregisters that receiver in onDestroy.
 */
package com.melnono.score;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 页面基类: onCreate 中依次调用布局、数据、监听的初始化方法，
 * 并为子类管理广播接收
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created on the first registration and reused for every later filter; null means nothing has
     * been registered.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first, so every hook runs after AppCompatActivity's own setup. Code a
        // subclass places after super.onCreate runs after all the hooks.
        super.onCreate(savedInstanceState);
        initLayout();
        initView();
        initViews();
        init();
        initContentView();
        initData();
        initListener();
        initListeners();
        bindListeners();
        setListeners();
        initEvents();
        initClickListeners();
    }

    protected void initLayout() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void init() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    protected void setListeners() {
    }

    protected void initEvents() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 注册广播，收到后交给 onReceive / handleBroadcast
     */
    protected void registerBroadcast(IntentFilter filter) {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The call is qualified because, inside the anonymous receiver, a plain
                    // onReceive would call the receiver's own method and recurse.
                    BaseActivity.this.onReceive(context, intent);
                    onBroadcastReceive(context, intent);
                    onBroadcastReceived(context, intent);
                    handleBroadcast(context, intent);
                }
            };
        }
        // Registered against this Activity, so the receiver must be unregistered before the page
        // goes away; onDestroy does that.
        registerReceiver(receiver, filter);
    }

    protected void registerLocalReceiver(IntentFilter filter) {
        // Same as registerBroadcast, like the two aliases below, so subclasses may call any of the
        // three names.
        registerBroadcast(filter);
    }

    protected void registerBroadcastFilter(IntentFilter filter) {
        registerBroadcast(filter);
    }

    protected void registerReceiverFilter(IntentFilter filter) {
        registerBroadcast(filter);
    }

    public void onReceive(Context context, Intent intent) {
    }

    public void handleBroadcast(Context context, Intent intent) {
    }

    /**
     * 返回上一页
     */
    public void goBack() {
        // Every back alias below ends here, so overriding goBack changes all of them at once.
        finish();
    }

    public void back() {
        goBack();
    }

    public boolean finishPage() {
        goBack();
        // Always returns true after finishing the page.
        return true;
    }

    public void closePage() {
        goBack();
    }

    /** 布局初始化（与 initView 同时机） */
    public void initContentView() {
    }

    /** 监听初始化（最后调用） */
    public void initClickListeners() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // A single unregister removes the shared receiver for every filter it was registered
            // with.
            unregisterReceiver(receiver);
        }
    }

    /**
     * 会话变化的回调，子类按需重写
     */
    public void onSessionChanged() {
    }

    public void onBroadcastReceive(Context context, Intent intent) {
    }

    public void onBroadcastReceived(Context context, Intent intent) {
    }
}

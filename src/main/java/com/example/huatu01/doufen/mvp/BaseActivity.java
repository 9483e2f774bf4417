package com.example.huatu01.doufen.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of the screens: onCreate sets the layout from getLayoutId, binds the views, then runs
 * initData and setListener in that order. It is also the default BaseView of its screen.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    protected Activity mActivity;

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void setListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initData so subclasses can use it there.
        mActivity = this;
        // The layout must be set before binding, which looks the views up in it.
        setContentView(getLayoutId());
        // The bindings stay until the screen is gone: subclasses still use their views after
        // super.onDestroy().
        ButterKnife.bind(this);
        // initData runs before setListener, so listeners can rely on what it prepared.
        initData();
        setListener();
    }

    /** Shows the fragment in the container, in place of the one shown there. */
    protected void addFragment(int containerId, Fragment fragment, String tag) {
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but such a change can
        // be lost when the screen is restored.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /** How many fragment transactions are on the back stack (addFragment adds none). */
    protected int stackFragmentNum() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * The loading and error hooks do nothing here; a screen that needs them overrides them.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String info) {
        // Shown on this activity's context.
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErr() {
    }

    @Override
    public Context getContext() {
        return this;
    }
}

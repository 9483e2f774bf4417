package com.telvotor.pen.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melnono.score.R;
import com.telvotor.pen.base.BaseActivity;
import com.telvotor.pen.pen.PenHelper;

/**
 * Host screen: sets up PenHelper and places MainFragment into view_im_all.
 */
public class Main2Activity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    public void initView() {
        PenHelper.init(getApplicationContext());
        actionBarView.setVisibility(View.GONE);
        if (getSupportFragmentManager().findFragmentById(R.id.view_im_all) == null) {
            MainFragment fragment = MainFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // add, not replace; skipped when a restored fragment already sits in the container.
            ft.add(R.id.view_im_all, fragment);
            ft.show(fragment).commit();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void Click(View v) {

    }
}

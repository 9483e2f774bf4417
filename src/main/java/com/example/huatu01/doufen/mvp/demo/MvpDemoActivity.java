/*
 * Demo screen for the presenter pattern. initData creates a PresenterDemo and attaches this
 * activity to it. A button click asks the presenter for data, and the presenter answers through
 * showData, which writes the text into tvTemp. onDestroy detaches the view so the presenter no
 * longer holds this activity.
 */
package com.example.huatu01.doufen.mvp.demo;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.huatu01.doufen.mvp.BaseActivity;
import com.melnono.score.R;

public class MvpDemoActivity extends BaseActivity implements ViewDemo {

    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.btn_temp)
    Button btnTemp;

    /**
     * assign value in your activity/fragment
     */
    PresenterDemo presenterDemo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mvp_demo;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
         presenterDemo = new PresenterDemo();
         // Must run before any click; getData does nothing while no view is attached.
         presenterDemo.attachView(this);
    }

    /**
     * using presenter to call to showData
     * @param info
     */
    @Override
    public void showData(String info) {
        tvTemp.setText(info);
    }

    /**
     * remember detach when this activity/fragment is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's reference to this activity after the base class has handled
        // destruction.
        presenterDemo.detachView();
    }


    @OnClick(R.id.btn_temp)
    public void onViewClicked() {
        // The single argument becomes param[0] inside getData and is passed on to the model as its
        // parameter.
        presenterDemo.getData("param");
    }
}

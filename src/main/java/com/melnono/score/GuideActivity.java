/*
 * Guide page. initView sets the layout and initListener wires the start button, both in the order
 * BaseActivity's onCreate calls them.
 */
package com.melnono.score;

import android.view.View;

import com.melnono.score.login.LoginActivity;

/**
 * 首次打开的引导页，点击进入登录页
 */
public class GuideActivity extends BaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_guide_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_guide_start) {
            LoginActivity.launch(this);
            // Finished after launching login, so pressing back from login does not return to the
            // guide.
            finish();
        }
    }
}

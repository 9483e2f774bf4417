/*
 * Screen that hosts one fragment: initData puts a new MineFragment into fl_mine_content, replacing
 * whatever was there. The screen sets no listeners.
 */
package com.example.huatu01.doufen.mine;

import com.example.huatu01.doufen.mvp.BaseActivity;
import com.melnono.score.R;

/**
 * 自己的主页（从自己的视频点头像进入）：整屏显示“我的”页
 */
public class MineActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initData() {
        // addFragment commits with state loss allowed and adds no back-stack entry, so back leaves
        // the screen directly.
        addFragment(R.id.fl_mine_content, MineFragment.newInstance(), "MineFragment");
    }

    @Override
    protected void setListener() {
    }
}

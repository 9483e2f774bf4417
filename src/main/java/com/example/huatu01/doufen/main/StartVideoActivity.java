/*
 * Screen whose layout holds one custom video view, which BaseActivity inflates and binds. Both
 * initData and setListener are empty, so nothing here starts playback.
 */
package com.example.huatu01.doufen.main;

import butterknife.BindView;

import com.example.huatu01.doufen.mvp.BaseActivity;
import com.melnono.score.R;

/**
 * 启动视频页：整屏一个视频控件。
 */
public class StartVideoActivity extends BaseActivity {

    @BindView(R.id.video_view)
    CustomVideoView mCustomVideoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_video;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }
}

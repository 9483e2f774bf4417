package com.melnono.score;

import android.app.Activity;
import android.content.Intent;

/**
 * 主页
 */
public class HomeActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_home);
    }
}

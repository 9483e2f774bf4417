/*
 * Shows the launch splash image, then after about three seconds opens the guide screen on first
 * launch, or otherwise the home or login screen based on the stored login flag and access token.
 * initView sets up analytics and the image view, reads cached preferences and calls navigateNext,
 * whose wait and routing run on a background pool thread. The skip text lets a logged-in user jump
 * to home early, and navigateNext then sees the activity finishing and stops. StartsCallback sets
 * the splash image from a server response and caches its URL, which checkNetwork shows when there
 * is no network.
 */
package com.melnono.score;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.bean.StartsBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.HttpClientHolder;
import com.melnono.score.login.LoginActivity;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SplashActivity extends BaseActivity {

    private SimpleDraweeView splashView;
    private TextView timeText;
    private String startImageUrl;
    private boolean isLoggedIn;

    private ArrayList<StartsBean> startsList = new ArrayList<StartsBean>();
    /**
     * Only the value 1 is handled in navigateNext; with any other value no navigation starts and
     * the splash screen stays up.
     */
    private int splashMode = 1; // 启动页跳转方式, 1 为自动跳转
    private GenericDraweeHierarchy hierarchy;

    private long startTime;
    private long elapsedTime;


    @Override
    public void initView() {
        setContentView(R.layout.activity_splash);
        StatService.start(this);
        StatService.setDebugOn(true);
        StatService.setOn(this, 1);
        splashView = (SimpleDraweeView) findViewById(R.id.sdv_draweeView);
        timeText = (TextView) findViewById(R.id.tv_time_splash);
        // The flag stays false until navigateNext records the first launch, so the skip text is
        // hidden exactly while the guide screen is still to come, and a GONE view cannot be
        // clicked.
        if (!AppUtils.getPrefBoolean(null, "key_sp_isfrist_open_teacheronline")) {
            //如果第一次使用
            //隐藏跳过键
            timeText.setVisibility(View.GONE);
        }

        // buildHierarchy fills the hierarchy field, so it has to run before setHierarchy reads it.
        // It sets a 200 ms fade and FIT_XY scaling, which stretches the image to the view's
        // bounds.
        buildHierarchy();
        splashView.setHierarchy(hierarchy);
        // 读取缓存的启动图片地址
        startImageUrl = AppUtils.getPrefString(null, "key_sp_start_image_url", "");
        isLoggedIn = AppUtils.getPrefBoolean(null, "key_sp_iflogin");
        //延时后跳转
        navigateNext();
    }


    private void requestStartInfo() {
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        StartsCallback callback = new StartsCallback(SplashActivity.this);
    }


    /**
     * 等待一段时间后跳转到引导页、登录页或主页
     */
    public void navigateNext() {
        startTime = System.currentTimeMillis();
        // The wait runs on the HTTP client's thread pool rather than the UI thread, so sleeping
        // does not freeze the splash screen.
        HttpClientHolder.getClient().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                elapsedTime = System.currentTimeMillis() - startTime;
                // Elapsed time is taken right after startTime is set, so it is normally a few
                // milliseconds and the sleep covers nearly the whole delay. For example, 10 ms
                // elapsed gives a 2990 ms sleep, about 3 s in total. Only at 1500 ms or more is
                // the sleep skipped.
                if (elapsedTime < 1500) {
                    SystemClock.sleep(3000 - elapsedTime);
                }
                // Skip or back has already left the splash screen and opened what comes next.
                if (isFinishing()) {
                    return;
                }
                if (!AppUtils.getPrefBoolean(null, "key_sp_isfrist_open_teacheronline")) {
                    //如果第一次使用
                    //跳转到引导界面
                    Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                    startActivity(intent);
                    // The first-launch flag is written after the guide screen starts, so the next
                    // launch takes the else branch and shows the skip text.
                    finish();
                    //标记为已打开过
                    AppUtils.putPrefBoolean(null, "key_sp_isfrist_open_teacheronline", true);
                } else {
                    // Re-read instead of reusing the value from initView, so a login flag written
                    // during the wait is used.
                    isLoggedIn = AppUtils.getPrefBoolean(null, "key_sp_iflogin");
                    if (splashMode == 1) {
                        //方式1
                        Intent intent;
                        if (isLoggedIn) {
                            //如果登陆过
                            //没有token时重新登录
                            if ( StringUtils.isEmpty(AppUtils.getPrefString(null, "key_sp_accessToken", "")) ) {
                                intent = new Intent(SplashActivity.this, LoginActivity.class);
                            } else {
                                intent = new Intent(SplashActivity.this, HomeActivity.class);
                            }
                        } else {
                            //如果没登录
                            //跳转到登录界面
                            intent = new Intent(SplashActivity.this, LoginActivity.class);
                        }
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }


    @Override
    public void initData() {
        splashView.setOnClickListener(this);
        timeText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time_splash:
                // Skip works only for a logged-in user and goes straight to home without the token
                // check that navigateNext does. finish makes the pending background navigation
                // return early. Clicks on splashView reach this switch but match no case.
                if (isLoggedIn) {
                    //登录状态下跳过
                    Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Holds the activity passed at construction, and its handlers act only while that reference is
     * non-null.
     */
    private class StartsCallback extends ApiCallback {
        private SplashActivity activity;

        @Override
        public void onFailure(Object error) {
            // The error is cast to String, so a failure reported as any other type throws
            // ClassCastException here.
            String msg = (String) error;
            handleFailure(msg);
        }

        @Override
        public void onSuccess(Object data) {
            // The data is cast to StartsBean, so a success payload of another type throws
            // ClassCastException.
            StartsBean startsBean = (StartsBean) data;
            handleStarts(startsBean);
        }

        public StartsCallback(SplashActivity context) {
            activity = new WeakReference<SplashActivity>(context).get();
        }

        public void handleStarts(final StartsBean data) {

            if (activity != null) {
                // runOnUiThread makes the list and view changes happen on the UI thread, whatever
                // thread delivered the response.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each response is appended, but only the first entry is shown and saved,
                        // so later responses in the same activity repeat the first URL.
                        startsList.add(data);
                        // An empty URL shows the bundled splash drawable, and the empty string is
                        // still saved below, which clears any cached URL.
                        if (!startsList.get(0).getData().equals("")) {
                            //如果有辅导图片链接
                            ImageLoader.loadImage(splashView, startsList.get(0).getData(), R.drawable.splash);
                        } else {
                            //如果没有辅导图片
                            splashView.setImageResource(R.drawable.splash);
                        }
                        //把图片链接保存下来
                        AppUtils.putPrefString(null, "key_sp_start_image_url", startsList.get(0).getData());

                    }
                });
            }
        }

        public void handleFailure(final String data) {
        }


    }


    /**
     * With an active network it starts the start-info request and returns whether that network is
     * available. With none it shows the cached start image, or the bundled splash if nothing is
     * cached, and returns false.
     */
    public boolean checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null) {
            requestStartInfo();
            return cm.getActiveNetworkInfo().isAvailable();
        } else {
            if (!startImageUrl.equals("")) {
                // 如果已缓存图片
                ImageLoader.loadImage(splashView, startImageUrl, R.drawable.splash);
            } else {
                splashView.setImageResource(R.drawable.splash);
            }
            return false;
        }
    }

    private void buildHierarchy() {
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(200)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
    }


}

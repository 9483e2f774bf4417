/*
 * Tracks each activity from its creation callback to its destruction callback in one shared list,
 * so finishAll can close them together. It only sees activities once it is registered as lifecycle
 * callbacks, and getInstance is synchronized so concurrent first calls create one instance.
 */
package com.melnono.score.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的页面(由 Application 注册为生命周期回调)，退出登录时一起关闭
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static ActivityStack instance;
    private List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 关闭所有记录的页面
     */
    public void finishAll() {
        // Iterates a copy so that removals by onActivityDestroyed cannot alter the list being
        // walked; activities already finishing are not asked again.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared right away rather than waiting for each destroy callback.
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

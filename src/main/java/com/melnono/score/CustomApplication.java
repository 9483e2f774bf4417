/*
 * Process entry point. It stores itself in a static field, then starts Fresco, an activity
 * lifecycle tracker, push handling, a chat SDK and RongIM in that order. It also keeps one static
 * list of activities that shooting and publishing pages register in, so they can be closed
 * together. Other helpers find this process's name by pid and attach or detach a user id as a push
 * alias.
 */
package com.melnono.score;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.xiaoneng.chat2.ChatSdk;

import com.example.huatu01.doufen.push.PushPresenter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.melnono.score.courses.NoticeClickHandler;
import com.melnono.score.utils.ActivityStack;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 初始化图片框架、推送、客服聊天 SDK 与融云 IM
 */
public class CustomApplication extends Application {
    private static final String ALIAS_TYPE = "uid";
    /**
     * Set in onCreate; before that, getAppContext returns null.
     */
    public static CustomApplication instance;
    /** 短视频接口的登录令牌（Bearer），由短视频首页从登录信息取得 */
    public static String authToken;
    /** 拍摄、编辑、发布一路登记的页面，发布或存草稿后一并关闭 */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the SDK setups below, so anything they trigger can already reach
        // getAppContext.
        instance = this;
        Fresco.initialize(this);
        // From here on, the ActivityStack singleton receives lifecycle callbacks for every
        // activity in the process.
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        // 短视频的推送：注册与到达处理；点击由 NoticeClickHandler 接管，非通知的消息再交给短视频
        new PushPresenter().init(this);
        // Set after PushPresenter.init, so if init installed a click handler, this one replaces
        // it.
        PushAgent.getInstance(this).setNotificationClickHandler(new NoticeClickHandler());
        ChatSdk.getInstance().initSDK(this, getString(R.string.xn_siteid), getString(R.string.xn_sdkkey));
        RongIM.init(this);
    }

    public static Context getAppContext() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        // There is no duplicate check. Adding the same page twice keeps two entries, and
        // removeActivity takes out only the first.
        activities.add(activity);
    }

    /** 移出并关闭该页面 */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
        // Finishes the page even if it was not in the list.
        activity.finish();
    }

    /** 关闭登记中该类的页面 */
    public static void finishActivities(Class<?> cls) {
        // Iterates over a copy because removeActivity changes the list inside the loop. The exact
        // class comparison leaves subclasses of cls open.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                removeActivity(activity);
            }
        }
    }

    public static void finishAllActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // After every page is finished, the list is cleared in one step, so it ends empty whatever
        // it held.
        activities.clear();
    }

    /** 当前进程名 */
    public static String getProcessName(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid())
                    return info.processName;
            }
        }
        // Null when the service or the running-process list is missing, or when no entry matches
        // this pid.
        return null;
    }

    /**
     * 登录后以用户 id 绑定推送别名
     */
    public void bindAlias(String uid) {
        // The success flag and message passed to the callback are not used, so a failed bind
        // leaves no trace here.
        PushAgent.getInstance(this).addAlias(uid, ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean success, String message) {
            }
        });
    }

    /**
     * 退出登录时解除推送别名
     */
    public void unbindAlias(String uid) {
        // As with bindAlias, the callback's result is not used.
        PushAgent.getInstance(this).deleteAlias(uid, ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean success, String message) {
            }
        });
    }
}

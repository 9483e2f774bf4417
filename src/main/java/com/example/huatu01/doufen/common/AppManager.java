/*
 * A single shared instance whose finishActivity only forwards to
 * CustomApplication.finishActivities. Calling either one closes the same registered screens.
 */
package com.example.huatu01.doufen.common;

import com.melnono.score.CustomApplication;

/**
 * 拍摄流程的页面栈：即 CustomApplication.addActivity 登记的页面（拍摄、编辑、发布）
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** 关闭栈中该类的页面 */
    public void finishActivity(Class<?> cls) {
        CustomApplication.finishActivities(cls);
    }
}

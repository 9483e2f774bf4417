package com.example.huatu01.doufen.common;

import com.melnono.score.utils.ActivityStack;

/**
 * 页面栈：即应用登记在 ActivityStack 里的全部页面
 */
public class AppManager {

    public static ActivityStack getInstance() {
        return ActivityStack.getInstance();
    }
}

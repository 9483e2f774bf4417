/*
 * Gives an activity a white status bar with dark icons: setStatusBar paints the bar white, and
 * applyStatusBarMode switches the icons to dark on Android 6.0 and later. initStatusBarMode is an
 * alias of applyStatusBarMode, and the six other public methods are aliases of setStatusBar.
 */
package com.melnono.score.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏: 白底深色图标的沉浸式状态栏
 */
public class StatusBarHelper {

    /**
     * 状态栏设为白色
     */
    public static void setStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // Translucent status must be cleared, and the window must draw the system bar backgrounds,
        // for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0xFFFFFFFF);
    }

    /**
     * 状态栏图标设为深色，在白底上可见
     */
    public static void applyStatusBarMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // OR-ing keeps the flags already set on the decor view; below API 23 the icons are
            // left as they are.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void initStatusBarMode(Activity activity) {
        applyStatusBarMode(activity);
    }

    public static void applyStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void initStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void apply(Activity activity) {
        setStatusBar(activity);
    }

    public static void applyTo(Activity activity) {
        setStatusBar(activity);
    }

    public static void setup(Activity activity) {
        setStatusBar(activity);
    }

    public static void setImmersive(Activity activity) {
        setStatusBar(activity);
    }
}

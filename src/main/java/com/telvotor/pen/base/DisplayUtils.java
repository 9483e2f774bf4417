/*
 * Provides a global fast-click guard and the default display's width and height. Each dimension is
 * cached in SharedPrefsUtils under PrefKeys.DISPLAY_WIDTH or PrefKeys.HEIGHT, so the WindowManager
 * is asked only while that key holds 0.
 */
package com.telvotor.pen.base;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/*
 * @description:设备信息工具类
 */
public class DisplayUtils {


	/**
	 * Shared by every caller of isFastClick. It starts at 0, so the first call sees the whole
	 * epoch time as its gap and returns false.
	 */
	static double lastClickTime;

	/**
	 * Both branches reset the timestamp, so taps 500 ms apart keep returning true, and a tap after
	 * 700 ms returns false.
	 */
	public static boolean isFastClick(View v) {
		boolean droped = false;
		double timeGap = System.currentTimeMillis() - lastClickTime;
		if (timeGap <= 600) {
			droped = true;
			lastClickTime = System.currentTimeMillis();
		} else {
			lastClickTime = System.currentTimeMillis();
		}
		return droped;
	}
    /**
     * GET 屏幕宽度
     * @return
     */
    public static int getDisplayWidth(){
    	int displayWidth = SharedPrefsUtils.getInt(PrefKeys.DISPLAY_WIDTH);
    	// 0 is what getInt returns for a missing key, so a stored 0 is never trusted. remove or
    	// clearAll on the key forces a fresh measurement.
    	if(displayWidth==0){
			WindowManager wm = (WindowManager) AppContextHolder.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
	    	Display d = wm.getDefaultDisplay();
	    	displayWidth = d.getWidth();
	    	SharedPrefsUtils.putValue(PrefKeys.DISPLAY_WIDTH, displayWidth);
    	}
    	return displayWidth;
    }
    
    /**
     * GET　屏幕高度
     * @return
     */
    public static int getDisplayHeight(){
    	int displayHeight = SharedPrefsUtils.getInt(PrefKeys.HEIGHT);
    	if(displayHeight==0){
			WindowManager wm = (WindowManager) AppContextHolder.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
	    	Display d = wm.getDefaultDisplay();
	    	displayHeight = d.getHeight();
	    	SharedPrefsUtils.putValue(PrefKeys.HEIGHT, displayHeight);
    	}
		return displayHeight;
    	
    }
}

/*
 * Adds no behaviour: both constructor arguments go straight to NvsLiveWindow, which lets the view
 * be declared in layout XML.
 */
package com.example.huatu01.doufen.shoot.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meicam.sdk.NvsLiveWindow;

/**
 * 拍摄和编辑页的预览窗口：美摄引擎的 NvsLiveWindow
 */
public class LiveWindow extends NvsLiveWindow {
    public LiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Starts OnePiexlActivity when the screen turns off and finishes it when the screen turns on;
 * other broadcasts are ignored.
 */
package com.telvotor.pen.pixel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 灭屏时开启1像素保活，亮屏时关闭
 */
public class OnePixelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            OnePiexlActivity.start(context);
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            OnePiexlActivity.finishOnePixel();
        }
    }
}

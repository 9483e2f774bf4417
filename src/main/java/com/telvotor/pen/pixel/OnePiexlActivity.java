/*
 * A nearly invisible Activity: onCreate shrinks its window to 1 by 1 pixel at the top-left corner,
 * and start launches it from any Context. finishOnePixel closes it through a static reference that
 * onCreate sets and onDestroy clears.
 */
package com.telvotor.pen.pixel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 进程保活1像素Activity
 */
public class OnePiexlActivity extends Activity {

    public static final String LOG_TAG = "com.daemon.OnePiexl";

    /**
     * Only the most recently created instance is kept; finishOnePixel does nothing while it is
     * null.
     */
    private static OnePiexlActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(LOG_TAG, "启动1像素保活");
        instance = this;
        //在Activity的onCreate中设置窗口的大小和位置，使其变成1像素
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(LOG_TAG, "结束1像素保活");
        instance = null;
    }

    /**
     * 开启1像素保活的Activity
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OnePiexlActivity.class);
        // NEW_TASK is required when the Context is not an Activity, such as an application or
        // service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 关闭1像素保活的Activity
     */
    public static void finishOnePixel(){
        if (instance != null) {
            instance.finish();
        }
    }

}

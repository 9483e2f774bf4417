// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.activity.ShowCameraActivity, screen for sending a photo; ChatSdk names it in the "+" panel, nothing starts it here.
package cn.xiaoneng.activity;

import android.app.Activity;

/**
 * 拍照发送
 */
public class ShowCameraActivity extends Activity {
}

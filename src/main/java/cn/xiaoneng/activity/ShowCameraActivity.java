package cn.xiaoneng.activity;

import android.app.Activity;

/**
 * 拍照发送
 */
public class ShowCameraActivity extends Activity {
}

package cn.xiaoneng.activity;

import android.app.Activity;

/**
 * 从相册选图片发送
 */
public class ShowAlbumActivity extends Activity {
}

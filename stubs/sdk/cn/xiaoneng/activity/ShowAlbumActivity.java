// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.activity.ShowAlbumActivity, screen for sending a picture from the album; ChatSdk names it in the "+" panel, nothing starts it here.
package cn.xiaoneng.activity;

import android.app.Activity;

/**
 * 从相册选图片发送
 */
public class ShowAlbumActivity extends Activity {
}

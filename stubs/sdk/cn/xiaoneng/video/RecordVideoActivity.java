// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.video.RecordVideoActivity, screen for sending a video; ChatSdk names it in the "+" panel, nothing starts it here.
package cn.xiaoneng.video;

import android.app.Activity;

/**
 * 录制视频发送
 */
public class RecordVideoActivity extends Activity {
}

package cn.xiaoneng.video;

import android.app.Activity;

/**
 * 录制视频发送
 */
public class RecordVideoActivity extends Activity {
}

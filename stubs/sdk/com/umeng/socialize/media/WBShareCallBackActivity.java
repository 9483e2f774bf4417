// Stand-in for Umeng share's Weibo callback screen (com.umeng.socialize.media.WBShareCallBackActivity,
// not served). The Weibo app starts it after a share with the result code in the intent; the code
// is kept in lastErrCode (0 shared, 1 cancelled, 2 failed) and the screen finishes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    public static int lastErrCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        lastErrCode = intent.getIntExtra("_weibo_resp_errcode", -1);
        finish();
    }
}

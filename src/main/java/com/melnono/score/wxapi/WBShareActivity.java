package com.melnono.score.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博
 */
public class WBShareActivity extends WBShareCallBackActivity {
}

/*
 * Callback screen built on the Umeng WXCallbackActivity that finishes itself instead of crashing
 * when its inherited onCreate throws any exception.
 */
package com.melnono.score.wxapi;

import android.os.Bundle;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信
 */
public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            finish();
        }
    }
}

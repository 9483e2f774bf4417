package cn.xiaoneng.activity;

import android.app.Activity;

/**
 * 评价客服
 */
public class ValuationActivity extends Activity {
}

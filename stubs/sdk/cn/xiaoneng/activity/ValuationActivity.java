// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.activity.ValuationActivity, screen for rating the agent; ChatSdk names it in the "+" panel, nothing starts it here.
package cn.xiaoneng.activity;

import android.app.Activity;

/**
 * 评价客服
 */
public class ValuationActivity extends Activity {
}

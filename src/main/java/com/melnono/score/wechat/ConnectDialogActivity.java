/*
 * Shows a screen that cannot be left except by its single button, which signs the user out. The
 * button disconnects RongIM, clears the cached login and stored user preferences, finishes the
 * activities tracked by ActivityStack, and then opens LoginActivity.
 */
package com.melnono.score.wechat;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.login.LoginActivity;
import com.melnono.score.utils.ActivityStack;
import com.melnono.score.utils.AppConstants;
import com.melnono.score.utils.AppUtils;

import io.rong.imkit.RongIM;

public class ConnectDialogActivity extends BaseActivity {
	private String userId;
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_connect_dialog);
		// The translucent status bar flag is applied only on API 19 and above.
		if (Build.VERSION.SDK_INT >= 19) {
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		userId = AppUtils.getPrefString(null, "key_sp_userid","");
	}

	@Override
	public void initClickListeners() {
		findViewById(R.id.ll_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_btn:
			RongIM.getInstance().logout();
			AppConstants.loginCache=null;
			AppUtils.clearUserPrefs();
			// The tracked screens are finished before the login screen is started, so going back
			// from login does not return into the old session.
			ActivityStack.getInstance().finishAll();
			startActivity(new Intent(this,LoginActivity.class));
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key so the screen cannot be dismissed; all other
			// keys get default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Lets a signed-in user change their password. Three inputs collect the old, new and confirmed
 * password, and text watchers keep each clear icon and the submit button's look in step with what
 * has been typed. submit() checks the values locally, then sends them with the stored user id to
 * ScoreApi.updatePassword. ChangePwdCallback receives the reply and, on the UI thread, either
 * records the change in preferences and closes the screen or shows a toast for the error. A touch
 * outside the focused input also hides the soft keyboard.
 */
package com.melnono.score.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.UpdateDialog;

import java.lang.ref.WeakReference;

public class ChangePwdActivity extends BaseActivity {
    private String account;
    private RelativeLayout backLayout;
    private ImageView clearConfirmPwdButton;
    private ImageView clearNewPwdButton;
    private ImageView clearOldPwdButton;
    private EditText confirmPwdInput;
    private EditText newPwdInput;
    private EditText oldPwdInput;
    private String userId;
    /**
     * Selects which fields submit() requires. At 1, the starting value, the old password must be
     * filled in as well as the new and confirm ones; at any other value only the new and confirm
     * inputs are checked for emptiness.
     */
    private int verifyStep = 1;
    private RelativeLayout submitButton;
    private UpdateDialog loadingDialog;
    private String mobile;
    private int state = 0;
    private TextView titleView;

    /**
     * Each handler moves its UI work onto the main thread with runOnUiThread, so it works
     * whichever thread ApiCallback invokes it on, and skips all work when its activity field is
     * null.
     */
    private class ChangePwdCallback extends ApiCallback {
        private ChangePwdActivity activity;

        public ChangePwdCallback(ChangePwdActivity host) {
            this.activity = (ChangePwdActivity) new WeakReference(host).get();
        }

        @Override
        public void onSuccess(Object sucess) {
            // The success payload is cast to String, but showSuccess does not display its text;
            // the user only sees the fixed message.
            showSuccess((String) sucess);
        }

        /**
         * On success saves "1" under key_sp_first_pass in the shared preferences, shows a fixed
         * message asking the user to log in with the new password, and finishes the activity.
         */
        public void showSuccess(final String sucess) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.putPrefString(null, "key_sp_first_pass", "1");
                        ToastUtils3.showToast(ChangePwdCallback.this.activity, "修改成功，请使用新密码登录");
                        ChangePwdCallback.this.activity.finish();
                    }
                });
            }
        }

        @Override
        public void onFailure(Object errMsg) {
            showError((String) errMsg);
        }

        public void showError(final String errMsg) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "11" and "-11" are error codes mapped to the network and server_error
                        // string resources; any other value is treated as readable text and shown
                        // as is. A null message would throw here, since equals is called on
                        // errMsg.
                        if (errMsg.equals("11")) {
                            ToastUtils3.showRes(R.string.network);
                        } else if (errMsg.equals("-11")) {
                            ToastUtils3.showRes(R.string.server_error);
                        } else {
                            ToastUtils3.showToast(ChangePwdCallback.this.activity, errMsg);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_change_pwd);
        StatusBarHelper.setStatusBar(this);

        // Each value falls back to an empty string when its key is missing; userId is the value
        // submit() sends with the request.
        this.account = AppUtils.getPrefString(null, "key_sp_account", "");
        this.mobile = AppUtils.getPrefString(null, "key_sp_mobile", "");
        this.userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        this.backLayout = (RelativeLayout) findViewById(R.id.rl_main_left);
        this.titleView = (TextView) findViewById(R.id.tv_main_title);
        this.submitButton = (RelativeLayout) findViewById(R.id.rl_btn);

        this.titleView.setText("修改密码");
        this.oldPwdInput = (EditText) findViewById(R.id.et_oldpwd);
        this.newPwdInput = (EditText) findViewById(R.id.et_newpwd);
        this.confirmPwdInput = (EditText) findViewById(R.id.et_newtpwd);
        // The three clear icons each empty the input beside them; onClick maps them to the old,
        // new and confirm inputs in that order.
        this.clearOldPwdButton = (ImageView) findViewById(R.id.iv_clean_moblie);
        this.clearNewPwdButton = (ImageView) findViewById(R.id.iv_clean_moblie1);
        this.clearConfirmPwdButton = (ImageView) findViewById(R.id.iv_clean_moblie2);
    }

    @Override
    public void bindListeners() {
        this.backLayout.setOnClickListener(this);
        // Each watcher gets a type of 1, 2 or 3 so that one shared implementation knows which
        // input, and which clear icon, it belongs to.
        this.oldPwdInput.addTextChangedListener(createWatcher(1));
        this.newPwdInput.addTextChangedListener(createWatcher(2));
        this.confirmPwdInput.addTextChangedListener(createWatcher(3));
        this.clearOldPwdButton.setOnClickListener(this);
        this.clearNewPwdButton.setOnClickListener(this);
        this.clearConfirmPwdButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
    }

    /**
     * Validation stops at the first failing check and shows a tip by numeric code; a request goes
     * out only when every check passes.
     */
    private void submit() {
        // All three values are trimmed, so leading or trailing spaces count neither toward the
        // length limit nor as part of the password sent to the server.
        String newpassword = this.newPwdInput.getText().toString().trim();
        String confimpassword = this.confirmPwdInput.getText().toString().trim();
        String oldpassword = this.oldPwdInput.getText().toString().trim();
        if (this.verifyStep == 1) {
            if (StringUtils.isEmpty(oldpassword)) {
                ToastUtils3.showTip(this, 6);
                return;
            } else if (StringUtils.isEmpty(newpassword)) {
                ToastUtils3.showTip(this, 5);
                return;
            } else if (StringUtils.isEmpty(confimpassword)) {
                ToastUtils3.showTip(this, 4);
                return;
            }
        } else if (StringUtils.isEmpty(newpassword)) {
            ToastUtils3.showTip(this, 5);
            return;
        } else if (StringUtils.isEmpty(confimpassword)) {
            ToastUtils3.showTip(this, 4);
            return;
        }
        // Only the confirm value's length is checked, but the next check requires it to equal the
        // new password, so both are held to 6 to 16 characters: "abc12" (5) gets tip 3, while
        // "abc123" (6) passes.
        if (confimpassword.length() < 6 || confimpassword.length() > 16) {
            ToastUtils3.showTip(this, 3);
        } else if (!confimpassword.equals(newpassword)) {
            ToastUtils3.showTip(this, 1);
        } else if (!oldpassword.equals(newpassword) || !oldpassword.equals(confimpassword) || !confimpassword.equals(newpassword)) {
            ScoreApi.updatePassword(this.userId, oldpassword, confimpassword, new ChangePwdCallback(this));
        } else {
            ToastUtils3.showTip(this, 2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing any input greys the submit button, since one field is now empty. The
            // button's look never blocks a click, because submit() runs its own checks every time.
            case R.id.iv_clean_moblie:
                this.oldPwdInput.setText("");
                this.submitButton.setBackgroundResource(R.drawable.btn_logingary);
                this.clearOldPwdButton.setVisibility(View.GONE);
                return;
            case R.id.iv_clean_moblie1:
                this.newPwdInput.setText("");
                this.submitButton.setBackgroundResource(R.drawable.btn_logingary);
                this.clearNewPwdButton.setVisibility(View.GONE);
                return;
            case R.id.iv_clean_moblie2:
                this.confirmPwdInput.setText("");
                this.submitButton.setBackgroundResource(R.drawable.btn_logingary);
                this.clearConfirmPwdButton.setVisibility(View.GONE);
                return;
            case R.id.rl_btn:
                submit();
                return;
            case R.id.rl_main_left:
                goBack();
                return;
            default:
                return;
        }
    }

    // Hides the soft keyboard when a touch lands outside the focused input.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = true;
        // Other actions go to the window first and then to onTouchEvent,
        // the same order the default Activity dispatch uses.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // getCurrentFocus may return null or a view that is not an input; isTouchOutside
            // returns false for both, so the keyboard is left alone and v is never dereferenced.
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // After the keyboard check, ACTION_DOWN is still passed on the normal way, so the
            // tapped view receives the touch as usual.
            return super.dispatchTouchEvent(ev);
        } else if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        } else {
            if (!onTouchEvent(ev)) {
                handled = false;
            }
            return handled;
        }
    }

    /**
     * Reports whether the event lies outside v's rectangle, built from v's position in its window
     * plus its width and height. It returns false when v is null or not an EditText. Points
     * exactly on an edge count as outside: with left 40 and width 200, right is 240, and an x of
     * 240 is outside.
     */
    public boolean isTouchOutside(View v, MotionEvent ev) {
        boolean inside = true;
        if (v != null && (v instanceof EditText)) {
            int[] location = new int[2];
            this.oldPwdInput.getLocationOnScreen(location);
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() <= left || ev.getX() >= right || ev.getY() <= top || ev.getY() >= bottom) {
                inside = false;
            }
            return !inside;
        }
        return false;
    }

    /**
     * Launches the screen without extras; the user id comes from preferences in initViews.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChangePwdActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Builds the watcher for one input, and only onTextChanged does any work. While its input is
     * non-empty its clear icon shows, and if the other two inputs are also non-empty, submit gets
     * the btn_login background. An empty input hides its icon and sets btn_logingary.
     */
    private TextWatcher createWatcher(final int type) {
        return new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int texlen = s.length();
                if (type == 1) {
                    if (texlen > 0) {
                        ChangePwdActivity.this.clearOldPwdButton.setVisibility(View.VISIBLE);
                        if (ChangePwdActivity.this.newPwdInput.getText().length() > 0 && ChangePwdActivity.this.confirmPwdInput.getText().length() > 0) {
                            ChangePwdActivity.this.submitButton.setBackgroundResource(R.drawable.btn_login);
                            return;
                        }
                        // For the old-password input, non-empty text with another field still
                        // empty leaves the submit background unchanged; the other two inputs set
                        // it grey in that case.
                        return;
                    }
                    ChangePwdActivity.this.clearOldPwdButton.setVisibility(View.GONE);
                    ChangePwdActivity.this.submitButton.setBackgroundResource(R.drawable.btn_logingary);
                } else if (type == 2) {
                    if (texlen > 0) {
                        ChangePwdActivity.this.clearNewPwdButton.setVisibility(View.VISIBLE);
                        if (ChangePwdActivity.this.oldPwdInput.getText().length() > 0 && ChangePwdActivity.this.confirmPwdInput.getText().length() > 0) {
                            ChangePwdActivity.this.submitButton.setBackgroundResource(R.drawable.btn_login);
                            return;
                        } else {
                            ChangePwdActivity.this.submitButton.setBackgroundResource(R.drawable.btn_logingary);
                            return;
                        }
                    }
                    ChangePwdActivity.this.clearNewPwdButton.setVisibility(View.GONE);
                    ChangePwdActivity.this.submitButton.setBackgroundResource(R.drawable.btn_logingary);
                } else if (type == 3) {
                    if (texlen > 0) {
                        ChangePwdActivity.this.clearConfirmPwdButton.setVisibility(View.VISIBLE);
                        if (ChangePwdActivity.this.newPwdInput.getText().length() > 0 && ChangePwdActivity.this.oldPwdInput.getText().length() > 0) {
                            ChangePwdActivity.this.submitButton.setBackgroundResource(R.drawable.btn_login);
                            return;
                        } else {
                            ChangePwdActivity.this.submitButton.setBackgroundResource(R.drawable.btn_logingary);
                            return;
                        }
                    }
                    ChangePwdActivity.this.clearConfirmPwdButton.setVisibility(View.GONE);
                    ChangePwdActivity.this.submitButton.setBackgroundResource(R.drawable.btn_logingary);
                }
            }
        };
    }
}

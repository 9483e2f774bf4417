/*
 * Lets the user set a new password for the phone number passed in through start(), after the code
 * step. Two watchers keep the clear icons and the next button's color in step with the two fields.
 * The next button checks length, emptiness and equality before calling ScoreApi.resetPassword.
 * ResetPwdCallback handles the reply on the UI thread; on success it closes this screen and opens
 * LoginActivity.
 */
package com.melnono.score.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;

public class RetrPasswordActivity extends BaseActivity {

    private EditText pwdEdit;
    private EditText confirmPwdEdit;
    private ImageView pwdClearImage;
    private ImageView confirmClearImage;
    private TextView nextButton;
    /**
     * The "phone" extra from start(), sent unchanged with the new password.
     */
    private String phone;

    @Override
    public void initView() {
        setContentView(R.layout.activity_retr_password);
        ((TextView) findViewById(R.id.tv_main_title)).setText("重置密码");
        phone = getIntent().getStringExtra("phone");
        pwdEdit = (EditText) findViewById(R.id.ed_password);
        confirmPwdEdit = (EditText) findViewById(R.id.ed_new_password);
        pwdClearImage = (ImageView) findViewById(R.id.iv_password);
        confirmClearImage = (ImageView) findViewById(R.id.iv_new_password);
        nextButton = (TextView) findViewById(R.id.tv_next_step);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        pwdClearImage.setOnClickListener(this);
        confirmClearImage.setOnClickListener(this);
        // 2 and 3 select the first field and the confirmation field in createWatcher.
        pwdEdit.addTextChangedListener(createWatcher(2));
        confirmPwdEdit.addTextChangedListener(createWatcher(3));
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.iv_password:
                // Clearing also fires the watcher, which hides the icon and grays the button too,
                // so both paths agree.
                pwdEdit.setText("");
                pwdClearImage.setVisibility(View.GONE);
                nextButton.setBackgroundResource(R.drawable.btn_logingary);
                break;
            case R.id.iv_new_password:
                confirmPwdEdit.setText("");
                confirmClearImage.setVisibility(View.GONE);
                nextButton.setBackgroundResource(R.drawable.btn_logingary);
                break;
            case R.id.tv_next_step:
                // Only the first field's length is counted: 5 characters fail with the format
                // toast, 6 to 16 pass, and 17 fail.
                if (pwdEdit.length() >= 6 && pwdEdit.length() <= 16) {
                    // The first field is already at least 6 long here, so in effect this only
                    // rejects an empty confirmation field.
                    if (!pwdEdit.getText().toString().equals("") && !confirmPwdEdit.getText().toString().equals("")) {
                        // Exact, case-sensitive match: "abc123" and "abc124" give the mismatch
                        // toast and send no request.
                        if (pwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString())) {
                            ResetPwdCallback callback = new ResetPwdCallback(this);
                            ScoreApi.resetPassword(phone, pwdEdit.getText().toString(), callback);
                        } else {
                            ToastUtils3.showToast(this, "新旧密码不一致");
                        }
                    } else {
                        ToastUtils3.showToast(this, "请输入密码");
                    }
                } else {
                    ToastUtils3.showToast(this, "请输入正确密码格式");
                }
                break;
        }
    }

    /**
     * Next turns active only when both fields are non-empty; emptying either field grays it and
     * hides that field's clear icon.
     */
    private TextWatcher createWatcher(final int type) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                if (type == 2) {
                    if (length > 0) {
                        pwdClearImage.setVisibility(View.VISIBLE);
                        if (confirmPwdEdit.getText().length() > 0) {
                            nextButton.setBackgroundResource(R.drawable.btn_login);
                        } else {
                            nextButton.setBackgroundResource(R.drawable.btn_logingary);
                        }
                    } else {
                        pwdClearImage.setVisibility(View.GONE);
                        nextButton.setBackgroundResource(R.drawable.btn_logingary);
                    }
                } else if (type == 3) {
                    if (length > 0) {
                        confirmClearImage.setVisibility(View.VISIBLE);
                        if (pwdEdit.getText().length() > 0) {
                            nextButton.setBackgroundResource(R.drawable.btn_login);
                        } else {
                            nextButton.setBackgroundResource(R.drawable.btn_logingary);
                        }
                    } else {
                        confirmClearImage.setVisibility(View.GONE);
                        nextButton.setBackgroundResource(R.drawable.btn_logingary);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    public static void start(Activity activity, String phone) {
        Intent intent = new Intent(activity, RetrPasswordActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    /**
     * Receives the reset result as a String and handles it on the UI thread.
     */
    private static class ResetPwdCallback extends ApiCallback {
        private RetrPasswordActivity activity;

        public ResetPwdCallback(RetrPasswordActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onSuccess(Object o) {
            final String message = (String) o;
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResult(message);
                    }
                });
            }
        }

        @Override
        public void onFailure(Object o) {
            final String error = (String) o;
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError(error);
                    }
                });
            }
        }

        /**
         * Shows the server's success text, then closes this screen and opens the login screen.
         */
        public void showResult(String result) {
            ToastUtils3.showToast(this.activity, result);
            activity.finish();
            LoginActivity.launch(this.activity);
        }

        public void showError(String error) {
            // "11" maps to the network message and "-11" to the server error; anything else is
            // shown as it came back.
            if (error.equals("11")) {
                ToastUtils3.showToast(R.string.network);
            } else if (error.equals("-11")) {
                ToastUtils3.showToast(R.string.server_error);
            } else {
                ToastUtils3.showToast(this.activity, error);
            }
        }
    }
}

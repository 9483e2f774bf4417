/*
 * Drives the first step of both sign-up and password retrieval: the user enters a phone number,
 * requests an SMS code, fills the second field and submits both. The int extra "flo" sets the
 * mode. It chooses the title and is sent with the SMS request, and after a successful submit it
 * picks RetrPasswordActivity when 2 or ImproveActivity otherwise. Requesting a code starts a
 * 60-second Rx countdown on the main thread that disables the code button, and the countingDown
 * flag tells the phone watcher to leave that button alone meanwhile. The countdown's Subscription
 * is cancelled when the SMS request fails and when the activity is destroyed.
 */
package com.melnono.score.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ToastUtils3;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RegisterForObtainConfirmPwdActivity extends BaseActivity {
    private EditText phoneEdit;
    private EditText pwdEdit;
    private TextView codeButton;
    private TextView nextButton;
    private ImageView cleanButton;
    private String phone;
    private String password;
    /**
     * 2 selects password retrieval; any other value, including the default 0, selects
     * registration.
     */
    private int flow;
    /**
     * Countdown from the latest code request; null until one is made and replaced by each new
     * request.
     */
    private Subscription subscription;

    @Override
    public void initView() {
        setContentView(R.layout.activity_register_for_obtain_confirm_pwd);
        flow = getIntent().getIntExtra("flo", 0);
        TextView textView = (TextView) findViewById(R.id.tv_main_title);
        if (flow == 2) {
            textView.setText("找回密码");
        } else {
            textView.setText("马上注册");
        }

        phoneEdit = (EditText) findViewById(R.id.tv_inputPhoneNum);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        pwdEdit = (EditText) findViewById(R.id.et_moblie_login);
        codeButton = (TextView) findViewById(R.id.tv_get_verificationCode);
        cleanButton = (ImageView) findViewById(R.id.iv_clean_moblie);
        nextButton = (TextView) findViewById(R.id.tv_next_step);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        codeButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Type 1 marks the phone field and type 2 the second field; the numbers select branches in
        // createInputWatcher.
        pwdEdit.addTextChangedListener(createInputWatcher(2));
        phoneEdit.addTextChangedListener(createInputWatcher(1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.iv_clean_moblie:
                // Clearing the text also fires the phone watcher's empty branch, which hides the
                // icon and grays the next button as well, so the result is the same either way.
                phoneEdit.setText("");
                cleanButton.setVisibility(View.GONE);
                nextButton.setBackgroundResource(R.drawable.btn_logingary);
                break;
            case R.id.tv_next_step:
                String pwd = pwdEdit.getText().toString();
                // Only the second field is checked for emptiness before submitting.
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(this, R.string.confirm_pwd_input, Toast.LENGTH_SHORT).show();
                } else {
                    final String pwd1 = pwdEdit.getText().toString();
                    password = pwd1;
                    final String phone = phoneEdit.getText().toString();
                    this.phone = phone;
                    final NextStepCallback callback = new NextStepCallback(this);
                    // Sends the phone text and the second field's text as entered;
                    // NextStepCallback then moves on or shows the error.
                    ScoreApi.inputCaptcha(phoneEdit.getText().toString(), pwdEdit.getText().toString(), callback);
                }
                break;
            case R.id.tv_get_verificationCode:
                MobclickAgent.onEvent(this, "getVerificationCode");
                // A number failing AppUtils.isPhoneNumber gets a toast and starts neither the
                // countdown nor the SMS request.
                if (AppUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                    // Emits 0, 1, 2 and so on once a second, the first one immediately.
                    final Observable<Long> stringObservable = Observable.timer(0, 1, TimeUnit.SECONDS);
                    Subscriber<Long> subscriber = new Subscriber<Long>() {

                        @Override
                        public void onCompleted() {
                            // Re-enables the button and clears countingDown through state 1.
                            setCodeButtonState(1);
                            codeButton.setText(R.string.confirm_pwd_obtain);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                            updateCountdown(aLong);
                        }

                        // Tick n shows 60 − n seconds: tick 0 shows 60s, tick 59 shows 1s, and
                        // tick 60 shows 0s and then ends the countdown.
                        public void updateCountdown(Long aLong) {
                            setCodeButtonState(0);
                            codeButton.setText("倒计时" + (60L - aLong) + "s");
                            countingDown = 1;
                            if (aLong == 60) {
                                //倒计时完成
                                unsubscribe();
                                onCompleted();
                            }

                        }
                    };
                    // observeOn delivers ticks on the main thread so the subscriber can touch the
                    // button; the Subscription is kept so SmsCodeCallback and onDestroy can stop
                    // the countdown.
                    subscription = stringObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
                    // The SMS request starts after the countdown, so the button is already
                    // disabled while the request is in flight.
                    requestVerificationCode();
                } else {
                    ToastUtils3.showToast(getResources().getString(R.string.valid_phonenumber));
                }
                break;
        }
    }

    /**
     * 0 disables and grays the code button; 1 enables it, restores its color and clears
     * countingDown; any other value changes nothing.
     */
    private void setCodeButtonState(int state) {
        switch (state) {
            default:
                break;
            case 0://倒计时中
                codeButton.setClickable(false);
                codeButton.setBackgroundResource(R.drawable.btn_codegray);
                break;
            case 1://倒计时结束
                codeButton.setClickable(true);
                codeButton.setBackgroundResource(R.drawable.btn_code);
                countingDown = 0;
                break;
        }
    }

    /**
     * Result of submitting the code: success leaves for the next screen and failure shows a toast,
     * both on the UI thread.
     */
    private static class NextStepCallback extends ApiCallback {
        private RegisterForObtainConfirmPwdActivity activity;

        public NextStepCallback(RegisterForObtainConfirmPwdActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onSuccess(Object o) {
            final String message = (String) o;
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        navigateNext(message);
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
         * The response text is not used. finish() runs first but only schedules the close, so the
         * phone field can still be read afterwards for the next screen.
         */
        public void navigateNext(String response) {
            activity.finish();
            if (activity.flow == 2) {
                RetrPasswordActivity.start(this.activity, activity.phoneEdit.getText().toString());
            } else {
                ImproveActivity.launch(this.activity, activity.phoneEdit.getText().toString());
            }
        }


        public void showError(String error) {
            // "11" maps to the network message and "-11" to the server error; any other string is
            // shown as it came back.
            if (error.equals("11")) {
                ToastUtils3.showToast(R.string.network);
            } else if (error.equals("-11")) {
                ToastUtils3.showToast(R.string.server_error);
            } else {
                ToastUtils3.showToast(activity, error);
            }
        }
    }

    /**
     * 1 while a countdown runs, 0 otherwise; set on each tick and cleared by
     * setCodeButtonState(1).
     */
    int countingDown = 0;

    /**
     * flow goes into the "flo" extra that initView reads.
     */
    public static void start(Activity activity, int flow) {
        Intent intent = new Intent(activity, RegisterForObtainConfirmPwdActivity.class);
        intent.putExtra("flo", flow);
        activity.startActivity(intent);
    }

    private void requestVerificationCode() {
        final SmsCodeCallback callback = new SmsCodeCallback(this);
        // The number is trimmed here, and flow is sent as its decimal string, so 2 becomes "2".
        ScoreApi.sendCaptcha(phoneEdit.getText().toString().trim(), flow + "", callback);
    }

    /**
     * Result of the SMS request; success only shows a toast, since the countdown is already
     * running.
     */
    private static class SmsCodeCallback extends ApiCallback {
        private RegisterForObtainConfirmPwdActivity activity;

        public SmsCodeCallback(RegisterForObtainConfirmPwdActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onSuccess(Object o) {
            final String message = (String) o;
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSmsSent(message);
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
                        handleSmsError(error);
                    }
                });
            }
        }

        public void showSmsSent(String result) {
            ToastUtils3.showToast(activity, "短信发送成功，请耐心等待！");
        }

        /**
         * Stops the countdown and resets the button so the user can ask again at once; with no
         * subscription, only the toast is shown.
         */
        public void handleSmsError(String error) {
            if (activity.subscription != null) {
                activity.setCodeButtonState(1);
                activity.codeButton.setText(R.string.confirm_pwd_obtain);
                activity.subscription.unsubscribe();
            }
            ToastUtils3.showToast(activity, error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出也取消倒计时
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * The next button turns active only when both fields are non-empty, and it turns gray when the
     * edited field becomes empty. When the edited field is non-empty but the other is empty, type
     * 1 leaves the next button as it was, while type 2 grays it.
     */
    private TextWatcher createInputWatcher(final int type) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                if (type == 1) {
                    //手机号输入框
                    if (countingDown == 1) {
                        if (length > 0) {
                            cleanButton.setVisibility(View.VISIBLE);
                            if (pwdEdit.getText().length() > 0) {
                                nextButton.setBackgroundResource(R.drawable.btn_login);
                            }
                        } else {
                            cleanButton.setVisibility(View.GONE);
                            nextButton.setBackgroundResource(R.drawable.btn_logingary);
                        }
                    } else {
                        // Outside a countdown the code button's color follows whether any phone
                        // text exists; only its background changes here, not its clickability.
                        if (length > 0) {
                            codeButton.setBackgroundResource(R.drawable.btn_code);
                            cleanButton.setVisibility(View.VISIBLE);
                            if (pwdEdit.getText().length() > 0) {
                                nextButton.setBackgroundResource(R.drawable.btn_login);
                            }
                        } else {
                            cleanButton.setVisibility(View.GONE);
                            nextButton.setBackgroundResource(R.drawable.btn_logingary);
                            codeButton.setBackgroundResource(R.drawable.btn_codegray);
                        }
                    }

                } else if (type == 2) {
                    if (length > 0) {
                        if (phoneEdit.getText().length() > 0) {
                            nextButton.setBackgroundResource(R.drawable.btn_login);
                        } else {
                            nextButton.setBackgroundResource(R.drawable.btn_logingary);
                        }
                    } else {
                        nextButton.setBackgroundResource(R.drawable.btn_logingary);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

}

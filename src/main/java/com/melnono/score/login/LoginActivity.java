/*
 * Signs a user in with a phone number and password. It also opens
 * RegisterForObtainConfirmPwdActivity for registration or password recovery. A login press
 * validates the trimmed inputs, then ScoreApi.login reports through LoginCallback. onStart shows a
 * loading dialog. On success the callback posts an EventBus message, logs into the chat SDK and
 * passes the profile to saveUserInfo, which writes preferences, finishes this screen and opens the
 * home or branch-selection screen. Failures dismiss the dialog and show a toast. On every resume
 * the screen also stops TimeService if the activity manager lists it as running.
 */
package com.melnono.score.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.CustomApplication;
import com.melnono.score.HomeActivity;
import com.melnono.score.R;
import com.melnono.score.TimeService;
import com.melnono.score.bean.EventMessage;
import com.melnono.score.bean.PersonalInfoBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppConstants;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.UpdateDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    private EditText phoneEdit, passwordEdit;
    private RelativeLayout loginButton;
    private ImageView cleanPhoneIcon, cleanPasswordIcon;
    private TextView registerButton;
    /**
     * Created in initView and shown by LoginCallback.onStart; dismissed on failure and again in
     * onDestroy, which also covers the success path once finish() runs.
     */
    private UpdateDialog loadingDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);

        phoneEdit = (EditText) findViewById(R.id.et_moblie_login);
        // An empty or null lastPhone leaves the field blank.
        if (!TextUtils.isEmpty(AppConstants.lastPhone)){
            phoneEdit.setText(AppConstants.lastPhone);
        }
        passwordEdit = (EditText) findViewById(R.id.et_pwd_login);
        loginButton = (RelativeLayout) findViewById(R.id.rl_login);
        cleanPhoneIcon = (ImageView) findViewById(R.id.iv_clean_moblie);
        cleanPasswordIcon = (ImageView) findViewById(R.id.iv_clean_pwd);
        registerButton = (TextView) findViewById(R.id.tv_register);
        loadingDialog = new UpdateDialog(this, R.layout.dialog_loading_custom);
    }

    @Override
    public void initListener() {
        phoneEdit.addTextChangedListener(createTextWatcher(1));
        passwordEdit.addTextChangedListener(createTextWatcher(2));
        cleanPhoneIcon.setOnClickListener(this);
        cleanPasswordIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        findViewById(R.id.tv_getpassword).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clean_moblie:
                phoneEdit.setText("");
                cleanPhoneIcon.setVisibility(View.GONE);
                loginButton.setBackgroundResource(R.drawable.btn_logingary);
                break;
            case R.id.iv_clean_pwd:
                passwordEdit.setText("");
                cleanPasswordIcon.setVisibility(View.GONE);
                loginButton.setBackgroundResource(R.drawable.btn_logingary);
                break;
            case R.id.tv_register:
                // Both buttons open the same activity: mode 1 for the register button, mode 2 for
                // the get-password button.
                RegisterForObtainConfirmPwdActivity.start(LoginActivity.this, 1);
                break;
            case R.id.tv_getpassword:
                RegisterForObtainConfirmPwdActivity.start(LoginActivity.this, 2);
                break;
            case R.id.rl_login:
                // Both inputs are trimmed before checking, so a field of only spaces counts as
                // empty. Checks stop at the first failure: empty phone, empty password, then a
                // password under 6 characters. For example " abc12 " trims to "abc12", length 5,
                // which shows the length toast without calling the API.
                String mobile = phoneEdit.getText().toString().trim();
                String pwd = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils3.showToast(R.string.mobile_input);
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils3.showToast(R.string.pwd_login_input);
                    return;
                }
                if (pwd.length() < 6) {
                    ToastUtils3.showToast(R.string.pwd_length);
                    return;
                }
                login(mobile, pwd);
                break;
        }
    }

    private void login(String mobile, String pwd) {
        // A new callback for each attempt; the result of the request arrives through it.
        LoginCallback loginCallback = new LoginCallback(LoginActivity.this);
        ScoreApi.login(mobile, pwd, loginCallback);
    }

    /**
     * Called from LoginCallback.handleLoginSuccess. Maps the sex code through string resources
     * ("1" male, "0" female, anything else null), binds the uid alias, stores the profile fields
     * and the login flag, then closes this screen and routes on isSkip.
     */
    private void saveUserInfo(PersonalInfoBean info) {
        String sex = null;
        if ("1".equals(info.getSex())) {
            sex = getResources().getString(R.string.info_sex_male);
        } else if ("0".equals(info.getSex())) {
            sex = getResources().getString(R.string.info_sex_female);
        }
        CustomApplication.instance.bindAlias(info.getUid());
        LogUtils2.logInfo("saveData:" + info.getUid());
        // Keys and values correspond by position across the two arrays, so adding a key means
        // adding its value at the same index.
        AppUtils.putPrefStrings(null,
                new String[]{
                        "key_sp_userid",
                        "key_sp_mobile",
                        "key_sp_nickname",
                        "key_sp_birthday",
                        "key_sp_sex",
                        "key_sp_facepath",
                        "key_sp_gold",
                        "key_sp_account",
                        "key_sp_accessToken",
                        "key_sp_rongyunToken",
                },
                new String[]{
                        info.getUid(),
                        info.getMobile(),
                        info.getNickname(),
                        info.getBirthday(),
                        sex,
                        info.getFace(),
                        info.getGold(),
                        info.getAccount(),
                        info.getToken(),
                        info.getrongToken()
                });
        AppUtils.putPrefBoolean(null, "key_sp_iflogin", true);
        AppUtils.putPrefString(null, "key_sp_subject_code", info.getsubjectCode());
        AppUtils.putPrefString(null, "key_sp_subject_name", info.getsubject());
        AppUtils.putPrefString(null, "key_sp_project_name", info.getproject());
        AppUtils.putPrefString(null, "key_sp_project_code", info.getprojectCode());
        finish();
        // isSkip 0 opens HomeActivity; any other value opens BranchSelectionActivity with key "5".
        if (info.getisSkip() == 0) {
            HomeActivity.start(LoginActivity.this);
        } else {
            BranchSelectionActivity.launch(this, "5");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 跳转
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog shown during login does not outlive the activity.
        loadingDialog.dismiss();
    }

    /**
     * 编辑框事件
     */
    private TextWatcher createTextWatcher(final int type) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // type 1 is the phone field and 2 the password field. Typing in the phone field
                // while the password is non-empty makes the button active. Typing there while the
                // password is empty leaves the background unchanged. Emptying either field greys
                // the button.
                int len = s.length();
                if (type == 1) {
                    if (len > 0) {
                        cleanPhoneIcon.setVisibility(View.VISIBLE);
                        if (passwordEdit.getText().length() > 0) {
                            loginButton.setBackgroundResource(R.drawable.btn_login);
                        }
                    } else {
                        cleanPhoneIcon.setVisibility(View.GONE);
                        loginButton.setBackgroundResource(R.drawable.btn_logingary);
                    }
                } else if (type == 2) {
                    if (len > 0) {
                        cleanPasswordIcon.setVisibility(View.VISIBLE);
                        if (phoneEdit.getText().length() > 0) {
                            loginButton.setBackgroundResource(R.drawable.btn_login);
                        } else {
                            loginButton.setBackgroundResource(R.drawable.btn_logingary);
                        }
                    } else {
                        cleanPasswordIcon.setVisibility(View.GONE);
                        loginButton.setBackgroundResource(R.drawable.btn_logingary);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        return watcher;
    }

    /**
     * Static nested callback for ScoreApi.login; success expects a PersonalInfoBean and failure a
     * String.
     */
    private static class LoginCallback extends ApiCallback {
        private LoginActivity activity;

        public LoginCallback(LoginActivity context) {
            this.activity = new WeakReference<>(context).get();
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activity != null) {
                // Views are touched only inside runOnUiThread, and the dialog text is set after
                // show().
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadingDialog.show();
                        activity.loadingDialog.setContent(activity.getResources().getString(R.string.logining));
                    }
                });
            }
        }

        @Override
        public void onSuccess(Object data) {
            handleLoginSuccess((PersonalInfoBean) data);
        }

        @Override
        public void onFailure(Object failureMsg) {
            handleLoginError((String) failureMsg);
        }

        /**
         * 成功
         */
        public void handleLoginSuccess(final PersonalInfoBean info) {
            if (activity != null) {
                // Posts an EventMessage with code 100 and no payload to EventBus subscribers. It
                // then stores face_courses and logs the uid and nickname into the chat SDK before
                // saving the profile.
                EventBus.getDefault().post(new EventMessage(100, null));
                AppUtils.putPrefString(null, "key_sp_non_student", info.getface_courses());
                cn.xiaoneng.chat2.ChatSdk.getInstance().login(
                        info.getUid(),
                        info.getNickname(),
                        0
                );
                activity.saveUserInfo(info);
            }
        }

        /**
         * 失败
         */
        public void handleLoginError(final String error) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadingDialog.dismiss();
                        // "-11" and "11" select the server-error and network resources; any other
                        // message is shown verbatim.
                        if ("-11".equals(error)) {
                            ToastUtils3.showToast(activity.getResources().getString(R.string.server_error));
                        } else if ("11".equals(error)) {
                            ToastUtils3.showToast(activity.getResources().getString(R.string.network));
                        } else {
                            ToastUtils3.showToast(error);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume; the string must equal TimeService's fully qualified class name
        // exactly, because isServiceRunning compares names as text.
        if (isServiceRunning(getApplicationContext()
                , "com.melnono.score.TimeService")) {
            stopService(new Intent(getApplicationContext(), TimeService.class));
        }
    }

    /**
     * Scans every service the activity manager reports, with no cap on count, and returns true at
     * the first whose class name equals className; an empty list returns false.
     */
    private boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}

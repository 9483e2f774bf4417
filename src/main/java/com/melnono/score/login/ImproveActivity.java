/*
 * Collects a nickname and a password typed twice for the phone number passed in by launch, then
 * sends them to ScoreApi.completeInformation. Three text watchers, built by one factory from a
 * field number, keep each clear icon visible while its field has text and give the next-step
 * button its active background only when all three fields are non-empty. The clear icons empty
 * their field and grey the button. On success RegisterCallback stores the returned profile in
 * preferences, sets the logged-in flag, finishes this screen and opens branch selection or login
 * depending on isSkip. Failures become toasts keyed on the error string.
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
import com.melnono.score.CustomApplication;
import com.melnono.score.R;
import com.melnono.score.bean.PersonalInfoBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;

public class ImproveActivity extends BaseActivity {
    private EditText nameEdit, passwordEdit, newPasswordEdit;
    private TextView nextStepButton;
    private ImageView cleanNameIcon, cleanPasswordIcon, cleanNewPasswordIcon;
    /**
     * Phone number from the "phone" extra set by launch; sent as-is, and null if the extra is
     * absent.
     */
    private String phone;

    @Override
    public void initView() {
        setContentView(R.layout.activity_improve);
        ((TextView) findViewById(R.id.tv_main_title)).setText("完善资料");
        phone = getIntent().getStringExtra("phone");
        nameEdit = (EditText) findViewById(R.id.ed_name);
        passwordEdit = (EditText) findViewById(R.id.ed_password);
        newPasswordEdit = (EditText) findViewById(R.id.ed_new_password);
        nextStepButton = (TextView) findViewById(R.id.tv_next_step);
        cleanNameIcon = (ImageView) findViewById(R.id.iv_clean_name);
        cleanPasswordIcon = (ImageView) findViewById(R.id.iv_password);
        cleanNewPasswordIcon = (ImageView) findViewById(R.id.iv_new_password);
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        // The numbers 1, 2 and 3 tell createTextWatcher which field and clear icon each watcher
        // controls.
        nameEdit.addTextChangedListener(createTextWatcher(1));
        passwordEdit.addTextChangedListener(createTextWatcher(2));
        newPasswordEdit.addTextChangedListener(createTextWatcher(3));
        cleanNameIcon.setOnClickListener(this);
        cleanPasswordIcon.setOnClickListener(this);
        cleanNewPasswordIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.iv_clean_name:
                // setText("") also fires the name watcher with length 0, which hides the icon and
                // greys the button as well; the next two lines repeat that directly.
                nameEdit.setText("");
                cleanNameIcon.setVisibility(View.GONE);
                nextStepButton.setBackgroundResource(R.drawable.btn_logingary);
                break;
            case R.id.iv_password:
                passwordEdit.setText("");
                cleanPasswordIcon.setVisibility(View.GONE);
                nextStepButton.setBackgroundResource(R.drawable.btn_logingary);
                break;
            case R.id.iv_new_password:
                newPasswordEdit.setText("");
                cleanNewPasswordIcon.setVisibility(View.GONE);
                nextStepButton.setBackgroundResource(R.drawable.btn_logingary);
                break;
            case R.id.tv_next_step:
                // Checks run in this order and stop at the first failure: empty nickname, the two
                // password fields differing, then a password length outside 6 to 16. For example
                // "abc12" in both fields passes the match check and fails on length 5, while
                // "abc123" in both passes all three.
                if (nameEdit.getText().toString().equals("")){
                    ToastUtils3.showToast(ImproveActivity.this, "昵称不能为空");
                }else if (!passwordEdit.getText().toString().equals(newPasswordEdit.getText().toString())){
                        ToastUtils3.showToast(ImproveActivity.this, "新旧密码不一致");
                }else if (passwordEdit.length() < 6 || passwordEdit.length() > 16){
                    ToastUtils3.showToast(ImproveActivity.this, "请输入正确密码格式");
                }else {
                    if (passwordEdit.getText().toString().equals("") || newPasswordEdit.getText().toString().equals("")) {
                        ToastUtils3.showToast(ImproveActivity.this, "请输入密码");
                    } else {
                        // Only passwordEdit's text is sent; by this point it equals
                        // newPasswordEdit.
                        RegisterCallback registerCallback = new RegisterCallback(ImproveActivity.this);
                        ScoreApi.completeInformation(
                                phone,
                                nameEdit.getText().toString(),
                                passwordEdit.getText().toString(),
                                registerCallback
                        );
                    }
                }
                break;
        }
    }

    /**
     * Builds the watcher for one field: type 1 is the nickname, 2 the password and 3 the repeated
     * password. Only onTextChanged does any work.
     */
    private TextWatcher createTextWatcher(final int type) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // len is the length of the field being edited, while the other two fields are read
                // from their EditTexts. The button becomes active only when this edit leaves all
                // three non-empty, and grey otherwise; e.g. typing the first nickname character
                // while both password fields already hold text switches it to btn_login.
                int len = s.length();
                if (type == 1) {
                    if (len > 0) {
                        cleanNameIcon.setVisibility(View.VISIBLE);
                        if (passwordEdit.getText().length() > 0 && newPasswordEdit.getText().length() > 0) {
                            nextStepButton.setBackgroundResource(R.drawable.btn_login);
                        } else {
                            nextStepButton.setBackgroundResource(R.drawable.btn_logingary);
                        }
                    } else {
                        cleanNameIcon.setVisibility(View.GONE);
                        nextStepButton.setBackgroundResource(R.drawable.btn_logingary);
                    }
                } else if (type == 2) {
                    if (len > 0) {
                        cleanPasswordIcon.setVisibility(View.VISIBLE);
                        if (nameEdit.getText().length() > 0 && newPasswordEdit.getText().length() > 0) {
                            nextStepButton.setBackgroundResource(R.drawable.btn_login);
                        } else {
                            nextStepButton.setBackgroundResource(R.drawable.btn_logingary);
                        }
                    } else {
                        cleanPasswordIcon.setVisibility(View.GONE);
                        nextStepButton.setBackgroundResource(R.drawable.btn_logingary);
                    }
                } else if (type == 3) {
                    if (len > 0) {
                        cleanNewPasswordIcon.setVisibility(View.VISIBLE);
                        if (nameEdit.getText().length() > 0 && passwordEdit.getText().length() > 0) {
                            nextStepButton.setBackgroundResource(R.drawable.btn_login);
                        } else {
                            nextStepButton.setBackgroundResource(R.drawable.btn_logingary);
                        }
                    } else {
                        cleanNewPasswordIcon.setVisibility(View.GONE);
                        nextStepButton.setBackgroundResource(R.drawable.btn_logingary);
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
     * Static nested callback that keeps the activity in a field; onSuccess expects a
     * PersonalInfoBean and onFailure a String, and both hand their work to the UI thread.
     */
    private static class RegisterCallback extends ApiCallback {
        private ImproveActivity activity;

        public RegisterCallback(ImproveActivity context) {
            this.activity = new WeakReference<>(context).get();
        }

        @Override
        public void onSuccess(Object data) {
            handleRegisterSuccess((PersonalInfoBean) data);
        }

        @Override
        public void onFailure(Object failureMsg) {
            handleRegisterError((String) failureMsg);
        }

        public void handleRegisterSuccess(final PersonalInfoBean info) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Maps the sex code: "1" gives the male label, "0" the female label, and
                        // any other value, null included, leaves sex null, which is stored as-is.
                        String sex = null;
                        if ("1".equals(info.getSex())) {
                            sex = "男";
                        } else if ("0".equals(info.getSex())) {
                            sex = "女";
                        }

                        // Binds the uid as an alias through the application instance before the
                        // profile is saved.
                        CustomApplication.instance.bindAlias(info.getUid());
                        LogUtils2.logInfo("saveData:" + info.getUid());

                        // Keys and values correspond by position in the two arrays, so each new
                        // key needs its value at the same index.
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
                                        "key_sp_rongyunToken"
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
                        // Sets the logged-in flag and stores the subject and project code and name
                        // from the response.
                        AppUtils.putPrefBoolean(null, "key_sp_iflogin", true);
                        AppUtils.putPrefString(null, "key_sp_subject_code", info.getsubjectCode());
                        AppUtils.putPrefString(null, "key_sp_subject_name", info.getsubject());
                        AppUtils.putPrefString(null, "key_sp_project_name", info.getproject());
                        AppUtils.putPrefString(null, "key_sp_project_code", info.getprojectCode());
                        ToastUtils3.showToast(activity, "注册成功");
                        // finish() is called before the next screen starts; activity is still
                        // usable as the Context for launch.
                        activity.finish();
                        // isSkip 1 opens BranchSelectionActivity with key "5"; any other value
                        // opens LoginActivity.
                        if (info.getisSkip() == 1) {
                            BranchSelectionActivity.launch(activity, "5");
                        } else {
                            LoginActivity.launch(activity);
                        }
                    }
                });
            }
        }

        public void handleRegisterError(final String error) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // error.equals is called on the message itself, so a non-null failure
                        // string is required. "11" shows the network message, "-11" the server
                        // error, and anything else is shown as the toast text.
                        if (error.equals("11")) {
                            ToastUtils3.showToast(R.string.network);
                        } else if (error.equals("-11")) {
                            ToastUtils3.showToast(R.string.server_error);
                        } else {
                            ToastUtils3.showToast(activity, error);
                        }
                    }
                });
            }
        }
    }

    /**
     * Starts the screen with the phone number whose registration is being completed.
     */
    public static void launch(Activity activity,String phone) {
        Intent intent = new Intent(activity, ImproveActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }
}

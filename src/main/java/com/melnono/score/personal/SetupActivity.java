/*
 * Settings screen that shows the installed version name and fetches the user's settings from the
 * server on every resume. It routes each row tap to another screen or action. SetupInfoCallback
 * writes the project-subject label and stores the SetupBean that the feedback row later reads. The
 * exit row opens a dimmed bottom popup; confirming it logs out of the chat services, finishes
 * every activity, clears the cached login and user preferences, and opens LoginActivity. The
 * update row requests app versions, and UpdateCallback hands the returned file list to a FileTask.
 */
package com.melnono.score.personal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.CustomApplication;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.login.BranchSelectionActivity;
import com.melnono.score.login.LoginActivity;
import com.melnono.score.personal.bean.SetupBean;
import com.melnono.score.utils.ActivityStack;
import com.melnono.score.utils.AppConstants;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.FileTask;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;

/**
 * 个人设置信息
 */
public class SetupActivity extends BaseActivity {
    private TextView tvVison;
    private TextView tvSubjectName;
    private String userid;
    /**
     * Null until the first successful settings load; until then a tap on the feedback row does
     * nothing.
     */
    private SetupBean setupBean;

    @Override
    public void initView() {
        setContentView(R.layout.activity_setup);
        StatusBarHelper.setStatusBar(this);
        TextView mainTitle = (TextView) findViewById(R.id.tv_main_title);
        tvSubjectName = (TextView) findViewById(R.id.tv_subject_name);
        mainTitle.setText("设置");
        // The user id comes from preferences and falls back to "1" when the key is absent.
        userid = AppUtils.getPrefString(null, "key_sp_userid", "1");
        tvVison = (TextView) findViewById(R.id.tv_vison);
        loadVersion();
    }

    public static void start(Activity act) {
        Intent intent = new Intent(act, SetupActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called in onResume rather than once in initView, so every return to this screen fetches
        // the settings again and refreshes the label.
        loadSetupInfo();
    }

    private void loadSetupInfo() {
        SetupInfoCallback infoCallback = new SetupInfoCallback(this);
        ScoreApi.getSettings(userid, infoCallback);
    }

    /**
     * Each handler posts its view work through runOnUiThread, so the views are only touched on the
     * main thread.
     */
    private static class SetupInfoCallback extends ApiCallback {
        private SetupActivity activity;

        public SetupInfoCallback(SetupActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }


        @Override
        public void onSuccess(Object o) {
            // The success payload is cast to SetupBean; a payload of any other type throws
            // ClassCastException.
            showSetupInfo((SetupBean) o);
        }

        public void showSetupInfo(final SetupBean data) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The label joins project and subject with a hyphen; for example, project
                        // "A" and subject "B" show "A-B". The bean is stored at the same moment
                        // the label is written, for the feedback row.
                        activity.tvSubjectName.setText(data.getProject() + "-" + data.getSubject());
                        activity.setupBean = data;
                    }
                });
            }
        }

        @Override
        public void onFailure(Object o) {
            showError((String) o);
        }

        public void showError(final String status) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Status "-11" shows the server_error string, "11" shows the network
                        // string, and any other status is shown as raw toast text.
                        if ("-11".equals(status)) {
                            ToastUtils3.show(activity.getResources().getString(R.string.server_error));
                        } else if ("11".equals(status)) {
                            ToastUtils3.show(activity.getResources().getString(R.string.network));
                        } else {
                            ToastUtils3.show(status);
                        }
                    }
                });
            }
        }

    }


    public void loadVersion() {
        // 获取当前apk版本信息
        PackageManager manager = this.getPackageManager();
        try {
            // Flag 0 asks only for basic package info, which is enough to read versionName.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            tvVison.setText("当前版本号：" + version);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the error is only logged and the version label keeps
            // its layout text.
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        // Every row is routed to this activity's own onClick, which switches on the view id.
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        findViewById(R.id.rl_person).setOnClickListener(this);
        findViewById(R.id.rl_examination).setOnClickListener(this);
        findViewById(R.id.rl_rl_changePwd).setOnClickListener(this);
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        findViewById(R.id.rl_update).setOnClickListener(this);
        findViewById(R.id.rl_socre).setOnClickListener(this);
        findViewById(R.id.tv_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left: // 返回
                goBack();
                break;
            case R.id.rl_person:
                PersonalAccountActivity.start(this);
                break;
            case R.id.rl_examination:
                BranchSelectionActivity.launch(this);
                break;
            case R.id.rl_rl_changePwd:
                ChangePwdActivity.start(this);
                break;
            case R.id.rl_feedback:
                if (setupBean != null) {
                    // An isAdvice value of 1 opens the feedback list; any other value opens the
                    // new-feedback form.
                    if (setupBean.getIsAdvice() == 1) {
                        FeedListActivity.start(this);
                    } else {
                        NewFeedBackActivity.start(this);
                    }
                }
                break;
            case R.id.rl_update:
                checkUpdate();
                break;
            case R.id.rl_socre:
                AboutActivity.start(this);
                break;
            case R.id.tv_exit:
                exitLogin(v);
                break;
        }
    }

    public void exitLogin(View v) {
        View popView = getLayoutInflater().inflate(R.layout.dialog_exit_login, null);
        // The popup fills the screen and takes focus. Outside touches are turned off, so only the
        // rl_canle and rl_empty views or the confirm row close it.
        final PopupWindow popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The window is dimmed to 0.7 alpha while the popup is up; the dismiss listener restores
        // 1.0 however the popup closes.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        popView.findViewById(R.id.rl_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogoutCallback callback = new LogoutCallback(SetupActivity.this);
                // Logout order: unbind the push alias, log out of both chat SDKs, finish every
                // activity, clear the cached login and user preferences, then start LoginActivity.
                // finishAll runs before startActivity, so the new login screen is not among the
                // activities it closes.
                CustomApplication.instance.unbindAlias(userid);
                cn.xiaoneng.chat2.ChatSdk.getInstance().logout();
                // 融云退出登录
                RongIM.getInstance().logout();
                ActivityStack.getInstance().finishAll();
                AppConstants.loginCache = null;
                AppUtils.clearUserPrefs();
                Intent intent = new Intent(SetupActivity.this, LoginActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.rl_canle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popView.findViewById(R.id.rl_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    private static class LogoutCallback extends ApiCallback {
        private SetupActivity activity;

        public LogoutCallback(SetupActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onSuccess(Object o) {
            onLogoutSuccess((String) o);
        }

        @Override
        public void onFailure(Object o) {
            showLogoutError((String) o);
        }

        /**
         * On success, a toast is shown only while the activity reference is non-null.
         */
        public void onLogoutSuccess(String data) {
            if (activity != null) {
                ToastUtils3.show("退出中！");
            }
        }

        public void showLogoutError(final String status) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Maps status "11" to the network string and "-11" to the server_error string,
                    // the same mapping SetupInfoCallback uses; any other status is shown as raw
                    // text.
                    if (status.equals("11")) {
                        ToastUtils3.showRes(R.string.network);
                    } else if (status.equals("-11")) {
                        ToastUtils3.showRes(R.string.server_error);
                    } else {
                        ToastUtils3.show(status);
                    }
                }
            });
        }
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        UpdateCallback callback = new UpdateCallback(SetupActivity.this);
        ScoreApi.fetchAppVersions(callback);
    }

    /**
     * An inner class, not a static one, so showUpdate can pass the enclosing SetupActivity.this to
     * FileTask.
     */
    public class UpdateCallback extends ApiCallback {

        public SetupActivity activity;

        public UpdateCallback(SetupActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onSuccess(Object o) {
            // The success payload is cast to a String[] of files, which is handed whole to
            // FileTask.
            showUpdate((String[]) o);
        }

        @Override
        public void onFailure(Object o) {
            onStatus((String) o);
        }

        public void onStatus(String status) {

        }

        public void showUpdate(final String[] files) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // FileTask is created and started on the main thread, with the
                        // "fromMainActivity" tag and a null last argument.
                        FileTask dlTask = new FileTask(SetupActivity.this, "fromMainActivity", files, null);
                        dlTask.start();
                    }
                });
            }
        }
    }
}

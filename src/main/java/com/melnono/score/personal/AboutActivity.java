/*
 * Shows the About screen: the app's version name, a tappable contact number that can be dialled,
 * and a button that checks for app updates. initView finds the views and sets the version label,
 * and it must run before initListener, which registers this activity as click listener on those
 * views. Dialling goes through a confirm dialog and, if CALL_PHONE is not yet granted, through
 * onRequestPermissionsResult, which reuses the phoneNumber saved at tap time. The update check
 * passes an AboutCallback to ScoreApi; that callback hands the returned string array to FileTask
 * on the UI thread, or shows an error toast.
 */
package com.melnono.score.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.FileTask;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;

public class AboutActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView updateView;
    private TextView versionView;
    private TextView alipayView;
    /**
     * Set when the contact label is tapped and read again after the permission answer, so the call
     * uses the number that was shown at tap time.
     */
    private String phoneNumber;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the call
     * permission request.
     */
    private static final int REQUEST_CALL_PHONE = 1;


    @Override
    public void initView() {
        setContentView(R.layout.activity_about);

        StatusBarHelper.setImmersive(this);//设置沉浸式

        backLayout = ((RelativeLayout) findViewById(R.id.rl_main_left));
        titleView = ((TextView) findViewById(R.id.tv_main_title));
        titleView.setText(R.string.aboutUs);

        updateView = ((TextView) findViewById(R.id.tv_update));
        versionView = ((TextView) findViewById(R.id.version_name));
        alipayView = ((TextView) findViewById(R.id.iv_iconForAlipy));
        TextView weixinView	 = ((TextView) findViewById(R.id.iv_iconForWeixinpay));
        //display information
        weixinView.setText("@示例公司");
        //showVersionName
        showVersion();
    }

    /**
     *  展示版本号
     */
    public void showVersion() {

        //获取PackageManager
        PackageManager packageManager = getPackageManager();
        //通过当前的包名获取packagemanager的基本信息（包名，应用程序名，版本号等等）
        PackageInfo packageInfo;
        // Flag 0 asks only for the basic package info; for example, a versionName of 1.2 is shown
        // as V1.2. On NameNotFoundException the trace is printed and the label keeps its layout
        // text.
        try {
            //通过包管理者获取指定包名的基本信息
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            //获取版本名称
            String versionName = packageInfo.versionName;
            //设置版本名称
            versionView.setText("V" + versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initListener() {
        // The fields used here are assigned in initView, so that must have run first; every click
        // lands in onClick below.
        backLayout.setOnClickListener(this);
        updateView.setOnClickListener(this);
        alipayView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_main_left:
                goBack();
                break;
            // The number is read from the label's current text, so the dialog title and the
            // dialled number are whatever that TextView shows.
            case R.id.iv_iconForAlipy:
                //获取空间的内容，
                phoneNumber = alipayView.getText ().toString ();
                //自定义提示框，显示号码
                new AlertDialogBuilder(AboutActivity.this).build().setTitle(phoneNumber).setPositiveButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_CALL dials straight away instead of opening the dialer, so it
                        // needs the CALL_PHONE permission; without it the permission is asked for
                        // and the call follows in onRequestPermissionsResult.
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + phoneNumber));
                        if (ContextCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        } else {
                            ActivityCompat.requestPermissions(AboutActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                        }
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
            case R.id.tv_update:
                 // Disabling first keeps repeated taps from starting more than one update check at
                 // once.
                 updateView.setEnabled(false);
                 checkUpdate();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this request code places the call; a denial, or an empty result array
        // as Android delivers when the request is interrupted, does nothing.
        if (requestCode == REQUEST_CALL_PHONE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
        }
    }

    /**
     * Starts this screen with no extras; initView reads nothing from the Intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Asynchronous; the result comes back through AboutCallback's onSuccess or onFailure.
     */
    public void checkUpdate() {
        ScoreApi.fetchAppVersions(new AboutCallback(this));
    }
    /**
     * Inner class, so besides its activity field it reaches AboutActivity.this and updateView
     * directly. onSuccess expects a String array and onFailure a String; any other type throws
     * ClassCastException.
     */
    public class AboutCallback extends ApiCallback {
        public AboutActivity activity;

        public AboutCallback(AboutActivity activity) {
            WeakReference<AboutActivity> reference = new WeakReference<>(activity);
            this.activity = reference.get();
        }

        /**
         * Runs only when activity is set; FileTask is started on the UI thread with the tag
         * fromAboutActivity, the fetched data and the update button.
         */
        public void showShareDialog(final String[] shareData) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new FileTask(AboutActivity.this, "fromAboutActivity", shareData, updateView).start();
                    }
                });
            }
        }
        /**
         * Code "11" picks the network message and any other code the check-failure message; the
         * toast is requested on whichever thread delivers the failure.
         */
        public void showError(final String msgCode) {

            if ("11".equals(msgCode)) {
                ToastUtils3.show(R.string.network);
            } else {
                ToastUtils3.show(R.string.check_failure);
            }

        }

        @Override
        public void onSuccess(Object obj) {
            String[] result = (String[]) obj;
            showShareDialog(result);
        }

        @Override
        public void onFailure(Object msgCode) {
            String error = (String) msgCode;
            showError(error);
        }
    }
}

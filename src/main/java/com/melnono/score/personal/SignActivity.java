/*
 * Shows a sign-in calendar for one class. The class number arrives in the launching intent (see
 * start()), and the user id comes from preferences. initView requests the calendar from the server
 * once; SignListCallback hands the resulting list of lists of SignBean to SignAdapter for the
 * ListView on the main thread, and turns errors into toasts. initView also stores in preferences,
 * under key_sp_IsAPD, whether the device counts as a tablet.
 */
package com.melnono.score.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.personal.adapter.SignAdapter;
import com.melnono.score.personal.bean.SignBean;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 用户签到日历
 */

public class SignActivity extends BaseActivity {

    private ListView listView;
    private String userId;
    private String classNumber;
    private SignAdapter adapter;
    /**
     * Computed once in initView; besides being stored in preferences, it is not read again in this
     * class.
     */
    private boolean isTablet;


    @Override
    public void initView() {
        setContentView(R.layout.activity_sign);
        StatusBarHelper.setStatusBar(this);
        TextView mainTitle = (TextView) findViewById(R.id.tv_main_title);
        mainTitle.setText("签到日历");
        // An empty-string default is used when no user id is stored; it is passed to the request
        // as is.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        // Null when the activity is launched without start(), and passed unchanged to the calendar
        // request.
        classNumber = getIntent().getStringExtra("classNumber");
        listView = (ListView) findViewById(R.id.listview);
        //判断设备是手机还是平板
        isTablet = isTabletDevice(this);
        AppUtils.putPrefBoolean(null, "key_sp_IsAPD", isTablet);
        loadSignList();
    }

    private void loadSignList() {
        SignListCallback signListCallback = new SignListCallback(this);
        ScoreApi.getCalendarSign(userId, classNumber, signListCallback);
    }


    @Override
    public void initListener() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
        }
    }


    private static class SignListCallback extends ApiCallback {
        private SignActivity activity;

        public SignListCallback(SignActivity signActivity) {
            this.activity = new WeakReference<>(signActivity).get();
        }

        @Override
        public void onSuccess(Object o) {
            // The payload is an unchecked cast to a list of lists, one inner list per adapter row
            // source; any other type throws ClassCastException.
            showSignList((List<List<SignBean>>) o);
        }

        @Override
        public void onFailure(Object o) {
            showError((String) o);
        }

        public void showSignList(final List<List<SignBean>> data) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is created only on the first result; any later result only
                        // notifies the existing adapter.
                        if (activity.adapter == null) {
                            activity.adapter = new SignAdapter(activity, data);
                            activity.listView.setAdapter(activity.adapter);
                        } else {
                            activity.adapter.notifyDataSetChanged();
                        }
                        // A null or empty result still reaches SignAdapter above, and then a
                        // no-data toast is shown.
                        if (data == null || data.size() == 0) {
                            ToastUtils3.showRes(R.string.no_data);
                        }
                    }
                });
            }
        }

        public void showError(final String status) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Status "11" shows the network string, "-11" shows the server_error
                        // string, and any other status is shown as raw text.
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
    }


    /**
     * 跳转到 SignActivity，并传入班级编号
     */
    public static void start(Activity activity, String classNumber) {
        Intent intent = new Intent(activity, SignActivity.class);
        intent.putExtra("classNumber", classNumber);
        activity.startActivity(intent);
    }

    /**
     * 判断是手机还是pad
     */
    public static boolean isTabletDevice(Context context) {
        // Masks the size bits of screenLayout and treats LARGE or XLARGE as a tablet. For example,
        // a NORMAL screen (2) is below LARGE (3), so it counts as a phone.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}

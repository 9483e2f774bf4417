/*
 * Pen device settings screen: it shows the values held in PenHelper's static fields and sends each
 * change the user makes to the pen through the penAgent instance. refreshPenInfo copies those
 * fields into the views. It runs once from initData and again on every ACTION_PEN_STATUS_CHANGE
 * broadcast, which is only received between onResume and onPause. Taps go through Click, which
 * opens dialogs or child screens. Values picked in the child screens come back through
 * onActivityResult. A second receiver, active from initView until onDestroy, shows offline-import
 * progress and closes the screen when it reaches 100.
 */
package com.telvotor.pen.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.utils.StatusBarHelper;
import com.telvotor.pen.base.BaseActivity;
import com.telvotor.pen.callback.LoadCallback;
import com.telvotor.pen.pen.PenHelper;
import com.telvotor.pen.util.CommonUtils;
import com.telvotor.pen.util.DialogUtils;
import com.telvotor.pen.util.PreferenceUtils;
import com.telvotor.pen.util.ToastUtils;
import com.midera.tqlpencomm.j;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SettingActivity extends BaseActivity {
    /**
     * Log tag used by progressReceiver when a new progress position arrives.
     */
    private final String TAG = SettingActivity.class.getSimpleName();

    /**
     * Choices offered by the sensitivity dialog; the chosen string is parsed back to an int in
     * Click.
     */
    static String[] SENSITIVITY_OPTIONS = {"0", "1", "2", "3", "4"};

    /**
     * 签字笔相关
     */
    private Boolean penConnected = false;
    /**
     * Obtained in initView from j.a(getApplication()); every command in this screen, including the
     * one sent at the start of each Click, goes through this instance.
     */
    private j penAgent;
    private Intent intent = null;
    private Handler handler = new Handler();

    /**
     * Offline record count passed in as the "offlineNum" extra; zero blocks the import action and
     * is restored after clearing.
     */
    private int offlineNum = 0;

    private View rtcTimeView;
    private TextView rtcTimeText;
    private View closeTimeView;
    private TextView closeTimeText;
    private View clearOfflineView;
    private View sensitivityView;
    private TextView pressureText;
    private View rightView;
    private View penColorView;
    private ImageView rightIcon;
    private ImageView penColorIcon;
    private ImageView buzzerCheck;
    private ImageView closeCheck;
    private View penSizeView;
    private TextView penSizeText;
    private TextView dataNumText;
    private TextView storageText;
    private TextView bluetoothVersionText;
    private TextView firmwareVersionText;
    private EditText penNameEdit;
    private TextView penNameButton;
    private TextView penNumText;
    private TextView macAddressText;
    private TextView residualPowerText;
    private TextView residualSpaceText;

    /**
     * 当前签字笔连接状态的变化
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Any other action delivered to this receiver is ignored.
            if ("ACTION_PEN_STATUS_CHANGE".equals(action)) {
                refreshPenInfo();
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_layout;
    }

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        titleView.setText(getString(R.string.pen_device_manage));
        StatusBarHelper.setStatusBar(this);
        penNameEdit = findViewById(R.id.ev_pen_name);
        penNumText = findViewById(R.id.tv_pen_num);
        macAddressText = findViewById(R.id.tv_mac_address);
        residualPowerText = findViewById(R.id.tv_residual_electricity);
        storageText = findViewById(R.id.tv_storage_space);
        rtcTimeText = findViewById(R.id.tv_rtc_time);
        closeTimeText = findViewById(R.id.tv_close_time);
        pressureText = findViewById(R.id.et_pressure_sensitivity);

        bluetoothVersionText = findViewById(R.id.tv_bluetoot_version);
        firmwareVersionText = findViewById(R.id.tv_firmware_version);
        dataNumText = findViewById(R.id.tv_data_num);
        storageText = findViewById(R.id.tv_storage_space);
        residualSpaceText = findViewById(R.id.tv_residual_space);


        penNameButton = findViewById(R.id.btn_pen_name);
        rightIcon = findViewById(R.id.iv_right);
        penColorIcon = findViewById(R.id.iv_pen_color);
        buzzerCheck = findViewById(R.id.cb_buzzer);
        closeCheck = findViewById(R.id.cb_close);
        penSizeText = findViewById(R.id.tv_pen_size);

        clearOfflineView = findViewById(R.id.iv_off_clean);
        sensitivityView = findViewById(R.id.all_sensitivity);
        rightView = findViewById(R.id.all_right);
        rtcTimeView = findViewById(R.id.view_rtc_time);
        closeTimeView = findViewById(R.id.view_close_time);
        penColorView = findViewById(R.id.view_pen_color);
        penSizeView = findViewById(R.id.view_pen_size);

        // Must be set before bindClickListeners, because any click dereferences penAgent
        // immediately.
        penAgent = j.a(getApplication());
        bindClickListeners();

        // Registered here rather than in onResume so progress keeps arriving while the screen is
        // paused; the matching unregister is in onDestroy.
        activity.registerReceiver(progressReceiver, createProgressFilter());
    }

    private void refreshPenInfo() {
        // Expects defaultMac to have at least six colon-separated groups; the pen number is the
        // fifth and sixth groups joined without a separator.
        penNumText.setText(PenHelper.defaultMac.split("\\:")[4] + PenHelper.defaultMac.split("\\:")[5]);
        penNameEdit.setText(PenHelper.deviceName);
        macAddressText.setText(PenHelper.defaultMac);
        residualPowerText.setText(PenHelper.batchSize + "%");
        // the pen's RTC counts seconds from 2010-01-01 00:00:00
        long validEndTime = CommonUtils.parseTimeMillis("2010-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss") + PenHelper.epochStart * 1000L;
        // Adds the pen's second count, converted to milliseconds, to the 2010 base; for example,
        // epochStart 3600 displays 2010-01-01 01:00:00.
        rtcTimeText.setText(CommonUtils.formatTime(validEndTime, "yyyy-MM-dd HH:mm:ss"));
        closeTimeText.setText("" + PenHelper.errorCode);
        storageText.setText(PenHelper.state + "%");
        // Remaining space is the complement of the stored percentage; for example, state 30 shows
        // 30% used and 70% remaining.
        residualSpaceText.setText((100 - PenHelper.state) + "%");

        // Both check icons reflect only the PenHelper flags, so a tap in Click changes them only
        // after the next call to this method.
        if (PenHelper.debugEnabled) {
            buzzerCheck.setImageResource(R.drawable.check_open);
        } else {
            buzzerCheck.setImageResource(R.drawable.unchecked);
        }
        if (PenHelper.autoConnect) {
            closeCheck.setImageResource(R.drawable.check_open);
        } else {
            closeCheck.setImageResource(R.drawable.unchecked);
        }
        rightIcon.setImageResource(CommonUtils.getColorIcon(CommonUtils.getColorNameFromIndex(PenHelper.penType)));
        penColorIcon.setImageResource(CommonUtils.getBackgroundDrawable(CommonUtils.getColorName(PenHelper.defaultColor)));
        penSizeText.setText(PenHelper.defaultWidth + "");
        dataNumText.setText(CommonUtils.formatFileSize(offlineNum));
        pressureText.setText(PenHelper.pageSize + "");
        bluetoothVersionText.setText(PenHelper.penModel + "");
        firmwareVersionText.setText(PenHelper.firmwareId + "");
    }


    @Override
    public void initData() {
        // Read before refreshPenInfo so the offline data size shown on first display uses the
        // passed count.
        offlineNum = getIntent().getIntExtra("offlineNum", 0);
        refreshPenInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // penAgent is set only in initView, so this block runs only if that assignment happened
        // during super.onCreate and penAgent.d() returns true; failures are printed and ignored.
        if (penAgent != null && penAgent.d()) {
            try {
                penAgent.z();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView, so the progress receiver stays active
        // while the activity is paused.
        activity.unregisterReceiver(progressReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so status refreshes happen only while this
        // screen is in the foreground.
        unregisterReceiver(statusReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction("ACTION_PEN_STATUS_CHANGE");
        registerReceiver(statusReceiver, statusFilter);
    }


    private void bindClickListeners() {
        // Every listener is this activity; the handling itself is in Click, which switches on the
        // view id.
        penNameButton.setOnClickListener(this);
        rtcTimeView.setOnClickListener(this);
        buzzerCheck.setOnClickListener(this);
        closeCheck.setOnClickListener(this);
        clearOfflineView.setOnClickListener(this);
        closeTimeView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        sensitivityView.setOnClickListener(this);
        penColorView.setOnClickListener(this);
        penSizeView.setOnClickListener(this);
        findViewById(R.id.view_update_offline).setOnClickListener(this);
    }


    @Override
    public void Click(View v) {
        // Sent before the switch, so it goes out for every tapped view, including the import
        // button when it is refused.
        penAgent.a(1);
        switch (v.getId()) {
            case R.id.btn_pen_name:
                // The same button both starts editing and saves: enabling the field selects the
                // end of its text, and disabling it stores the text in PenHelper.penName and sends
                // it with penAgent.g.
                penNameEdit.setEnabled(!penNameEdit.isEnabled());
                if (penNameEdit.isEnabled()) {
                    penNameButton.setText(getString(R.string.pen_setting_save));
                    penNameEdit.setSelection(penNameEdit.getText().length());
                    penNameEdit.requestFocus();
                } else {
                    penNameButton.setText(getString(R.string.pen_setting_edit));
                    String str = PenHelper.penName = penNameEdit.getEditableText().toString();
                    penAgent.g(str);
                }
                break;

            case R.id.view_rtc_time://pen RTC
                // The chosen date-time string arrives through onFail, not onComplete; it is shown
                // first, then converted.
                DialogUtils.showDateTimeDialog(this, new LoadCallback() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        rtcTimeText.setText(errorMsg);
                        SimpleDateFormat sdf_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date whatTime = sdf_hms.parse(errorMsg);
                            long time = whatTime.getTime();
                            Date startTime = sdf_hms.parse("2010-01-01 00:00:00");
                            long sTime = startTime.getTime();
                            // Both strings are parsed with the same formatter, so the result is
                            // whole seconds since the pen's 2010 base; for example, "2010-01-02
                            // 00:00:00" gives 86400. If either parse fails, the exception is
                            // swallowed and nothing is sent, but the text is still shown.
                            long whatSeconds = (time - sTime) / 1000;
                            Log.i("PenCommAgent", "========rtc=======" + errorMsg + "----------" + time + ", " + sTime + ", " + whatSeconds);
                            PenHelper.lastSyncTime = whatSeconds;

                            penAgent.a(PenHelper.lastSyncTime);
                        } catch (Exception e) {
                        }
                    }
                });
                break;

            case R.id.cb_buzzer://DEBUG
                // The new value is the inverse of the current flag and is stored separately, so
                // debugEnabled itself changes only when the pen's status is refreshed.
                PenHelper.newBuzzerState = !PenHelper.debugEnabled;
                penAgent.b(Boolean.valueOf(!PenHelper.debugEnabled));
                break;

            case R.id.cb_close://PowerManagement
                PenHelper.newAutoPowerState = !PenHelper.autoConnect;
                penAgent.a(Boolean.valueOf(!PenHelper.autoConnect));
                break;

            case R.id.view_close_time: //shutdown
                List<String> list = new ArrayList<>();
                // Offers 0 to 120 minutes, which is 121 entries, each with the minute suffix. The
                // current choice is the displayed number plus the same suffix.
                for (int i = 0; i <= 120; i++) {
                    list.add(i + "分");
                }

                DialogUtils.showTimeDialog(this, list, closeTimeText.getText().toString() + "分", new LoadCallback() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFail(String panself_time) {
                        if (null != penAgent && penAgent.d()) {
                            // Strips the suffix: "15分" gives "15", which becomes 15. The value is
                            // applied only when penAgent.d() returns true, and 120 fits in a
                            // short.
                            String[] split = panself_time.split("分");
                            int mintues = Integer.parseInt(split[0]);
                            closeTimeText.setText(split[0]);

                            PenHelper.retryCount = mintues;
                            penAgent.a((short) mintues);
                        }
                    }
                });
                break;
            case R.id.view_pen_color:
                Intent intent = new Intent(this, IndicatorLightActivity.class);
                // Type 1 asks IndicatorLightActivity for the pen color; the result returns with
                // REQUEST_CODE_PEN_COLOR.
                intent.putExtra("color", PenHelper.defaultColor);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_CODE_PEN_COLOR);
                break;
            case R.id.view_pen_size:
                Intent sizeIntent = new Intent(this, PaintSizeActivity.class);
                sizeIntent.putExtra("size", PenHelper.defaultWidth + "");
                startActivityForResult(sizeIntent, REQUEST_CODE_PEN_SIZE);
                break;
            case R.id.all_right:
                Intent intent1 = new Intent(this, IndicatorLightActivity.class);
                // Type 0 reuses the same picker for the penType color; the result returns with
                // REQUEST_CODE_RIGHT_COLOR.
                intent1.putExtra("color", PenHelper.penType);
                intent1.putExtra("type", 0);
                startActivityForResult(intent1, REQUEST_CODE_RIGHT_COLOR);
                break;

            case R.id.iv_off_clean: //ClearCache
                DialogUtils.showConfirmDialog(activity, getString(R.string.pen_clear_offline_data), "", new DialogUtils.AlertCallback() {
                    @Override
                    public void onConfirm(String ems, Dialog dialog) {
                        // After penAgent.C() the local count is reset, so the size shown becomes
                        // the formatted size of zero and a later import is refused until the
                        // screen is reopened with a new count.
                        penAgent.C();

                        offlineNum = 0;
                        dataNumText.setText(CommonUtils.formatFileSize(offlineNum));
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

            case R.id.all_sensitivity:
                DialogUtils.showSensitivityDialog(this, Arrays.asList(SENSITIVITY_OPTIONS), PenHelper.pageSize + "", new LoadCallback() {
                    @Override
                    public void onFail(String pageSize) {
                        if (null != penAgent && penAgent.d()) {
                            // The dialog value must be one of SENSITIVITY_OPTIONS, so parsing
                            // gives 0 to 4. It is stored in PenHelper.maxRetry and sent as a
                            // short, only when penAgent.d() returns true.
                            int size = Integer.parseInt(pageSize);
                            PenHelper.maxRetry = size;
                            penAgent.b((short) size);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;

            case R.id.view_update_offline://  import offline data
                // With no offline records, a toast is shown and no dialog opens.
                if (offlineNum == 0) {
                    ToastUtils.makeToast(getString(R.string.pen_setting_data_upload_no));
                    return;
                }
                DialogUtils.showConfirmDialog(activity, getString(R.string.pen_update_offline_data), "", new DialogUtils.AlertCallback() {
                    @Override
                    public void onConfirm(String ems, Dialog dialog) {
                        // Progress for this import comes back as "android.pen.action.PROGRESS"
                        // broadcasts, which progressReceiver handles.
                        penAgent.b(true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;


        }
    }

    /**
     * Distinct codes let onActivityResult tell the three picker screens apart.
     */
    private static final int REQUEST_CODE_RIGHT_COLOR = 1001;
    private static final int REQUEST_CODE_PEN_COLOR = 1002;
    private static final int REQUEST_CODE_PEN_SIZE = 1003;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers or results without data leave every value unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_RIGHT_COLOR:
                    String colorName = data.getStringExtra("colorStr");
                    rightIcon.setImageResource(CommonUtils.getColorIcon(colorName));
                    // The indicator color is only shown and sent to the pen; it is not stored in
                    // PenHelper or preferences.
                    penAgent.c(CommonUtils.parseColorIndex(colorName));
                    break;

                case REQUEST_CODE_PEN_COLOR:
                    // The pen color is kept in memory and also saved under "gColor", so both stay
                    // in step.
                    PenHelper.defaultColor = CommonUtils.getColorIndex(data.getStringExtra("colorStr"));
                    penColorIcon.setImageResource(CommonUtils.getBackgroundDrawable(CommonUtils.getColorName(PenHelper.defaultColor)));
                    PreferenceUtils.putInt(this, "gColor", PenHelper.defaultColor);
                    break;

                case REQUEST_CODE_PEN_SIZE:
                    String size = data.getStringExtra("size");
                    // The "size" extra must be a decimal integer, or Integer.valueOf throws. The
                    // value is mirrored to the label and saved under "gWidth".
                    PenHelper.defaultWidth = Integer.valueOf(size);
                    penSizeText.setText(size);
                    PreferenceUtils.putInt(this, "gWidth", PenHelper.defaultWidth);
                    break;
            }
        }
    }


    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        // The dialog and last position persist across broadcasts. lastPosition starts at 0, so a
        // position of 0 neither opens the dialog nor logs.
        private Dialog progressDialog;
        private int lastPosition;

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "android.pen.action.PROGRESS":
                    int position = intent.getIntExtra("position", 0);
                    // Repeated positions are skipped; the first changed position lazily creates
                    // the dialog, and each later change updates its progress.
                    if (lastPosition != position) {
                        Log.d(TAG, position + "");
                        if (progressDialog == null) {
                            progressDialog = DialogUtils.showProgressDialog(SettingActivity.this, "%");
                        }
                        lastPosition = position;
                        DialogUtils.setProgress(position);
                    }

                    // At 100 the dialog is dismissed and the whole settings screen finishes; if no
                    // dialog was ever created, the screen stays open.
                    if (position == 100 && progressDialog != null) {
                        progressDialog.dismiss();
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Static because it holds only the progress action; used once, in initView.
     */
    private static IntentFilter createProgressFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.pen.action.PROGRESS");
        return intentFilter;
    }

}

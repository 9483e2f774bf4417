/*
 * Scans for Bluetooth LE pens, lists them below a header that shows the connected pen, and returns
 * the chosen pen to the caller. Scanning starts in onResume and is wound down in onPause and
 * onDestroy. Tapping a row asks MainFragment.penService to connect. The outcome comes back as an
 * ACTION_GATT_CONNECTED or ACTION_GATT_DISCONNECTED broadcast to gattReceiver. A connect posts the
 * pen's address to a bind endpoint. If the server reports no match, the user can force the bind or
 * drop the pen; otherwise an OK dialog returns the device with RESULT_OK. connectedDevice,
 * suppressToast and devices are shared between the click handlers, the scan callback and the
 * receiver.
 */
package com.telvotor.pen.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.melnono.score.R;
import com.melnono.score.utils.StatusBarHelper;
import com.telvotor.pen.adapter.commonadapter.recyclerview.CommonAdapter;
import com.telvotor.pen.adapter.commonadapter.recyclerview.base.ViewHolder;
import com.telvotor.pen.base.BaseActivity;
import com.telvotor.pen.callback.TypedCallback;
import com.telvotor.pen.entity.PenBind;
import com.telvotor.pen.entity.PenBindEntity;
import com.telvotor.pen.pen.BluetoothLEService;
import com.telvotor.pen.pen.PenHelper;
import com.telvotor.pen.util.BatteryUtils;
import com.telvotor.pen.util.CommonUtils;
import com.telvotor.pen.util.DialogUtils;
import com.telvotor.pen.util.HttpUtils;
import com.telvotor.pen.util.ToastUtils;
import com.telvotor.pen.widget.DividerPaddingDecoration;
import com.midera.tqlpencomm.BLEScanner;
import com.midera.tqlpencomm.c_2;
import com.midera.tqlpencomm.j;

import java.util.ArrayList;

public class SelectDeviceActivity extends BaseActivity {
    private static final String TAG = "SelectDeviceActivity";
    /**
     * A result with code 0 for this request code finishes this activity.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * The pen shown in the header. It is set from the EXTRA_DEVICE extra or a connect broadcast,
     * and cleared on disconnect or a cancelled bind. updateConnectionInfo shows or hides the
     * header from it.
     */
    private BluetoothDevice   connectedDevice;
    /**
     * Assigned in every onResume via j.a. scanning, the disconnect paths and onDestroy all call
     * through it, so they depend on onResume having run.
     */
    private j  penManager;
    private View connectedView;
    private LRecyclerViewAdapter mWrapAdapter;
    private LRecyclerView listView;
    private View headerView;
    private TextView nameView;
    private TextView addressView;
    private TextView connectView;
    /**
     * Read by gattReceiver. While true, a disconnect broadcast shows the not-connected toast. A
     * row tap sets it false before dropping the current pen, so the next disconnect is silent and
     * flips it back to true.
     */
    private boolean suppressToast = true;
    /**
     * Backs the device rows. The scan callback appends to it and refreshDevices clears it.
     */
    private ArrayList<BluetoothDevice> devices = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_device;
    }

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        titleView.setText(getString(R.string.pen_device));
        rightOtherButton2.setImageResource(R.drawable.firstscan);
        rightOtherButton2.setVisibility(View.VISIBLE);
        StatusBarHelper.setStatusBar(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            connectedDevice = bundle.getParcelable(BluetoothDevice.EXTRA_DEVICE);
        }
        // The header holds the connected-device row. It is added to mWrapAdapter in initList, so
        // it must be inflated first.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_header_select, (ViewGroup) findViewById(android.R.id.content), false);
        connectedView = headerView.findViewById(R.id.view_device_connected);
        nameView = (TextView) headerView.findViewById(R.id.device_name);
        addressView = (TextView) headerView.findViewById(R.id.device_address);
        connectView = (TextView) headerView.findViewById(R.id.device_connect);
        bindClicks();
        BatteryUtils.requestIgnoreBatteryOptimization(this);
        // Registered here and unregistered in onDestroy. These must stay paired, or
        // unregisterReceiver throws. Only senders holding this app's signature permission reach it.
        activity.registerReceiver(gattReceiver, createIntentFilter(), BluetoothLEService.BROADCAST_PERMISSION, null);
        listView = (LRecyclerView) findViewById(R.id.lrv_list);
        initList();
        // Runs after initList, so the header already exists. It is shown only if an EXTRA_DEVICE
        // was passed in.
        updateConnectionInfo();
    }

    @Override
    public void initData() {
        CommonUtils.requestStoragePermissions(SelectDeviceActivity.this);
        // Without BLE support the activity shows a toast and finishes right away.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtils.makeToast("BLE is not supported");
            finish();
        }
    }

    private void bindClicks() {
        this.connectedView.setOnClickListener(this);
        this.rightOtherButton2.setOnClickListener(this);
    }

    /**
     * The action strings must match the ones gattReceiver compares against, or the receiver never
     * sees them.
     */
    private static IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        return intentFilter;
    }

    @Override
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.view_device_connected:
                if (connectedDevice != null) {
                    DialogUtils.showConfirmDialog(activity, getString(R.string.pen_disconnect), "", new DialogUtils.AlertCallback() {
                        @Override
                        public void onConfirm(String content, Dialog dialog) {
                            dialog.dismiss();
                            // Set to true so the disconnect broadcast that follows this deliberate
                            // disconnect still shows its toast.
                            suppressToast = true;
                            penManager.f(connectedDevice.getAddress());
                            connectedDevice = null;
                            updateConnectionInfo();
                            refreshDevices();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                break;
            case R.id.img_toolbar_right_other_2:
                refreshDevices();
                break;
        }
    }

    /**
     * Stops before clearing, so the list restarts empty. The loading indicator stays up until the
     * next scan result, a scan error or a broadcast hides it.
     */
    private void refreshDevices() {
        scanDevices(false);
        devices.clear();
        mWrapAdapter.notifyDataSetChanged();
        showLoading();
        scanDevices(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 is RESULT_CANCELED.
        if (requestCode == REQUEST_CODE && resultCode == 0) {
            finish();
        } else if (requestCode == BatteryUtils.REQUEST_CODE_IGNORE_BATTERY && resultCode == 0) {
            if (requestCode == BatteryUtils.REQUEST_CODE_IGNORE_BATTERY) {
                ToastUtils.makeToast(getString(R.string.pen_ignore_battery));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager is fetched again on each resume. Its e() is called only when it is non-null,
        // and then scanning starts with the loading indicator shown.
        penManager = j.a(getApplication());
        if (penManager != null) {
            this.penManager.e();
        }
        showLoading();
        scanDevices(true);
    }

    private void updateConnectionInfo() {
        if (connectedDevice != null) {
            connectedView.setVisibility(View.VISIBLE);
            // A null or empty device name falls back to the unknown-device label.
            if (connectedDevice.getName() != null && connectedDevice.getName().length() > 0) {
                nameView.setText(getString(R.string.pen_device_name) + connectedDevice.getName());
            } else {
                nameView.setText(getString(R.string.pen_device_name) + getString(R.string.pen_unknown_device));
            }
            addressView.setText(getString(R.string.pen_mac_address) + connectedDevice.getAddress());
            connectView.setText(getString(R.string.pen_connect));
        } else {
            connectedView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading indicator and calls scanDevices(false), the counterpart of the
        // scanDevices(true) in onResume.
        hideLoading();
        scanDevices(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        activity.unregisterReceiver(gattReceiver);
        this.penManager.f();
    }

    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every broadcast hides the loading indicator that a row tap or refreshDevices may
            // have shown.
            hideLoading();
            if ("ACTION_GATT_CONNECTED".equals(action)) {
                // On connect, the device is recorded, the header is filled in, the list is
                // rescanned, and the address is sent to the server with force 0.
                connectedDevice = intent.getExtras().getParcelable(BluetoothDevice.EXTRA_DEVICE);
                updateConnectionInfo();
                refreshDevices();
                bindPen(connectedDevice, 0);
            } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {
                connectedDevice = null;
                updateConnectionInfo();
                // A disconnect caused by switching to another pen shows no toast
                if (suppressToast)
                    ToastUtils.makeToast(getString(R.string.pen_noconnect));
                else
                    suppressToast = true;
            }
        }
    };

    /**
     * With no adapter, this shows a toast. With the adapter disabled, it does nothing and shows no
     * message. Otherwise true passes a callback to penManager.a, and false calls penManager.f().
     */
    private void scanDevices(boolean isScan) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtils.makeToast(getString(R.string.pen_phone_noblue));
        } else if (bluetoothAdapter.isEnabled()) {
            if (isScan) {
                penManager.a(new BLEScanner.a_2() {
                    @Override
                    public void a(BluetoothDevice device, int rssi, byte[] scanRecord) {
                        Log.d(TAG, String.valueOf(device.getName()));
                        hideLoading();
                        // BluetoothDevice.equals compares addresses, so a device reported many
                        // times is listed once.
                        if (!devices.contains(device))
                            devices.add(device);
                        // Notifies the wrapper rather than the inner adapter, so the header
                        // position is accounted for.
                        mWrapAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void a(c_2 error) {
                        Log.d(TAG, error.a());
                        hideLoading();
                    }
                });
            } else {
                penManager.f();
            }
        }
    }

    /**
     * Serialises a PenBind holding the device address and the force flag to JSON and posts it.
     * isForce 0 is the first try and 1 is the retry after the user confirms. Both callbacks move
     * their work onto the UI thread before touching toasts or dialogs.
     */
    private void bindPen(final BluetoothDevice entity, final int isForce) {
        final PenBind penBind = new PenBind();
        penBind.setUid(entity.getAddress());
        penBind.setForce(isForce);
        final String content = new Gson().toJson(penBind);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.post("https://pen.example/api/pen/bindinfo", content, PenBindEntity.class, new TypedCallback() {

            @Override
            public void onProgress(String status, String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the ERROR_NETWORK and ERROR_SERVER statuses show the message. Other
                        // statuses pass silently.
                        if(status.equals("ERROR_NETWORK") || status.equals("ERROR_SERVER")) {
                            ToastUtils.makeToast(message);
                        }
                    }
                });
            }

            @Override
            public void onResult(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PenBindEntity bindEntity = (PenBindEntity) o;
                        // An isMatch of 0 asks the user. Confirming resends with force 1, and
                        // cancelling drops the pen and rescans. Any other value counts as success.
                        if (bindEntity.getData().getIsMatch() == 0) {
                            DialogUtils.showConfirmDialog(activity, getString(R.string.pen_bind_info), getString(R.string.pen_bind_info1), new DialogUtils.AlertCallback() {
                                @Override
                                public void onConfirm(String content1, Dialog dialog) {
                                    bindPen(entity, 1);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    // Set to true so the disconnect broadcast after this cancel
                                    // shows the toast.
                                    suppressToast = true;
                                    // Uses entity, which stays set even if a disconnect broadcast
                                    // already cleared connectedDevice.
                                    penManager.f(entity.getAddress());
                                    connectedDevice = null;
                                    updateConnectionInfo();
                                    refreshDevices();
                                }
                            });
                        } else {
                            onBindSuccess(entity);
                        }
                    }
                });
            }
        });
    }

    /**
     * onConfirm does nothing. Only onCancel stores the address in PenHelper.defaultMac, returns
     * the device under EXTRA_DEVICE with RESULT_OK, and finishes.
     */
    private void onBindSuccess(final BluetoothDevice entity) {
        DialogUtils.showOkDialog(activity, getString(R.string.pen_connect_ok), "", new DialogUtils.AlertCallback() {
            @Override
            public void onConfirm(String content, Dialog dialog) {
            }

            @Override
            public void onCancel() {
                Bundle localBundle = new Bundle();
                localBundle.putParcelable(BluetoothDevice.EXTRA_DEVICE, entity);
                PenHelper.defaultMac = entity.getAddress();
                Intent localIntent = new Intent();
                localIntent.putExtras(localBundle);
                setResult(RESULT_OK, localIntent);
                finish();
            }
        });
    }


    private void initList() {
        // Each row shows the device name (or the unknown label), its address, and the noconnect1
        // label. The connected pen appears in the header instead.
        CommonAdapter commonAdapter = new CommonAdapter<BluetoothDevice>(SelectDeviceActivity.this, R.layout.item_list_device, devices) {
            @Override
            protected void convert(ViewHolder holder, final BluetoothDevice device, int position) {
                TextView addressView = (TextView) holder.getView(R.id.device_address);
                TextView nameView = (TextView) holder.getView(R.id.device_name);
                TextView connectView = (TextView) holder.getView(R.id.device_connect);
                String name = device.getName();
                if (name == null || name.length() <= 0) {
                    nameView.setText(getString(R.string.pen_device_name) + getString(R.string.pen_unknown_device));
                } else {
                    nameView.setText(getString(R.string.pen_device_name) + name);
                }
                addressView.setText(getString(R.string.pen_mac_address) + device.getAddress());
                connectView.setText(getString(R.string.pen_noconnect1));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When switching pens, suppressToast is cleared before dropping the
                        // current one, so that disconnect shows no toast.
                        if (connectedDevice != null) {
                            suppressToast = false;
                            penManager.f(connectedDevice.getAddress());
                        }
                        boolean isConnect = false;
                        // With no penService, isConnect stays false and the connect-error toast is
                        // shown.
                        if (MainFragment.penService != null){
                            isConnect = MainFragment.penService.connectPen(device);
                        }
                        if (isConnect) {
                            // The loading indicator stays up until gattReceiver gets the connect
                            // or disconnect broadcast.
                            showLoading();
                        } else {
                            hideLoading();
                            ToastUtils.makeToast(getString(R.string.pen_connect_err));
                        }
                    }
                });
            }
        };

        mWrapAdapter = new LRecyclerViewAdapter(commonAdapter);
        // Only a header is added here. The rows after it come from devices.
        mWrapAdapter.addHeaderView(headerView);
        listView.setAdapter(mWrapAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);

        DividerPaddingDecoration itemDecoration = new DividerPaddingDecoration
                .Builder(this)
                .setDividerHeight(R.dimen.pen_dp_1)
                .setPadding(R.dimen.pen_dp_15)
                .setPaddingColorRes(R.color.white)
                .setDividerColorRes(R.color.pen_split).build();
        listView.addItemDecoration(itemDecoration);

        // Both pull-to-refresh and load-more are off. The list changes only through scanning and
        // refreshDevices.
        listView.setPullRefreshEnabled(false);
        listView.setLoadMoreEnabled(false);

    }

}

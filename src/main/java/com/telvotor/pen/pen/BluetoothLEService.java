/*
 * A bound Android service that holds one pen agent, obtained in initialize, and acts as that
 * agent's listener. Clients bind through LocalBinder to reach the service object directly and must
 * call initialize before any method that uses penAgent. They then register a PenEventCallback to
 * receive pen events. Connect and disconnect events update connectedMac and are broadcast with a
 * BluetoothDevice attached. Status events fill PenHelper's static fields before a status
 * broadcast, and dot, offline and progress events reach the callback only while one is set.
 */
package com.telvotor.pen.pen;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.midera.tqlpencomm.Dot;
import com.midera.tqlpencomm.PenStatus;
import com.midera.tqlpencomm.j;

import java.util.HashMap;
import java.util.Map;

/**
 * 笔的连接服务：经笔的代理（j）连接、断开笔，连接状态以 ACTION_GATT_* 广播，
 * 笔点和离线数据交给 PenEventCallback，笔的状态写入 PenHelper 并广播 ACTION_PEN_STATUS_CHANGE
 */
public class BluetoothLEService extends Service implements j.Listener {
    public static final String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED";
    /** Declared with signature protection in the manifest; held by this app alone. */
    public static final String BROADCAST_PERMISSION = "com.melnono.score.permission.PEN_BROADCAST";
    public static final String ACTION_PEN_STATUS_CHANGE = "ACTION_PEN_STATUS_CHANGE";

    private final IBinder binder = new LocalBinder();
    /**
     * Devices passed to connect, keyed by address. This class only adds entries, and a second
     * connect to the same address replaces the earlier object.
     */
    private final Map<String, BluetoothDevice> devices = new HashMap<>();
    private j penAgent;
    private PenEventCallback penEventCallback;
    /**
     * Address from the last onConnected; it is null before any connection and after a disconnect,
     * and while null, disconnect does nothing.
     */
    private String connectedMac;

    public interface PenEventCallback {
        void onReceiveDot(Dot dot);

        void onReceiveOfflineDot(Dot dot);

        void onStartOfflineDownload(boolean isStart);

        void onFinishedOfflineDown(boolean isClearSuccess);

        void onOfflineDataNum(int count);

        void onStopConnect(int code);

        void onOfflineDownloadProgress(int index);

        void onPenBattery(int count);

        void onReceiveLedColor(byte b);

        void onOfflineDataNumCmdResult(boolean success);

        void onDownOfflineDataCmdResult(boolean success);

        void onWriteCmdResult(int cmd);
    }

    public class LocalBinder extends Binder {
        public BluetoothLEService getService() {
            return BluetoothLEService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean initialize() {
        penAgent = j.a(getApplication());
        penAgent.setListener(this);
        // The agent and its listener are set up even without a Bluetooth adapter; the return value
        // only reports whether the default adapter exists.
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public void setPenEventCallback(PenEventCallback callback) {
        penEventCallback = callback;
    }

    public boolean connect(BluetoothDevice device) {
        // Cached before connecting so that the later connection broadcast for this address can
        // carry the same device object.
        devices.put(device.getAddress(), device);
        return penAgent.connect(device.getAddress());
    }

    public boolean connectPen(BluetoothDevice device) {
        return connect(device);
    }

    public void disconnect() {
        if (connectedMac != null) {
            penAgent.f(connectedMac);
        }
    }

    public void close() {
        // Only detaches this service as listener; connectedMac and the registered callback keep
        // their values.
        penAgent.setListener(null);
    }

    public boolean isConnected() {
        // Returns false before initialize instead of throwing, since penAgent is still null then.
        return penAgent != null && penAgent.d();
    }

    /** 连接后读取笔的状态和离线数据量 */
    public void onPenConnected() {
        penAgent.z();
        penAgent.y();
    }

    public void onPenDisconnected() {
        connectedMac = null;
    }

    private void broadcast(String action, String mac) {
        BluetoothDevice device = devices.get(mac);
        Intent intent = new Intent(action);
        // Uses the cached device when the address went through connect; otherwise it builds one
        // from the address through the default adapter.
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device != null ? device : BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
        sendBroadcast(intent);
    }

    @Override
    public void onConnected(String mac) {
        // Recorded here so that a later disconnect call knows which address to pass to the agent.
        connectedMac = mac;
        broadcast(ACTION_GATT_CONNECTED, mac);
    }

    @Override
    public void onDisconnected(String mac) {
        connectedMac = null;
        broadcast(ACTION_GATT_DISCONNECTED, mac);
    }

    @Override
    public void onDot(Dot dot) {
        if (penEventCallback != null) {
            penEventCallback.onReceiveDot(dot);
        }
    }

    @Override
    public void onOfflineDot(Dot dot) {
        if (penEventCallback != null) {
            penEventCallback.onReceiveOfflineDot(dot);
        }
    }

    @Override
    public void onStatus(PenStatus status) {
        PenHelper.deviceName = status.penName;
        PenHelper.defaultMac = status.penMac;
        PenHelper.batchSize = status.penBattery;
        PenHelper.state = status.penMemory;
        PenHelper.epochStart = status.penTime;
        PenHelper.errorCode = status.penAutoOffTime;
        PenHelper.debugEnabled = status.penBeep;
        PenHelper.autoConnect = status.penPowerOnMode;
        PenHelper.pageSize = status.penSensitivity;
        PenHelper.penType = status.penLedConfig;
        PenHelper.penModel = status.btFirmware;
        PenHelper.firmwareId = status.penMcuVersion;
        // Sent only after every PenHelper field is written, so receivers that read PenHelper see
        // the new status.
        sendBroadcast(new Intent(ACTION_PEN_STATUS_CHANGE));
        if (penEventCallback != null) {
            penEventCallback.onPenBattery(status.penBattery);
        }
    }

    @Override
    public void onOfflineDataNum(int count) {
        if (penEventCallback != null) {
            // Reports the count command as successful before passing on the count itself.
            penEventCallback.onOfflineDataNumCmdResult(true);
            penEventCallback.onOfflineDataNum(count);
        }
    }

    @Override
    public void onOfflineProgress(int percent) {
        if (penEventCallback != null) {
            penEventCallback.onOfflineDownloadProgress(percent);
        }
    }

    @Override
    public void onOfflineFinished(boolean cleared) {
        if (penEventCallback != null) {
            penEventCallback.onFinishedOfflineDown(cleared);
        }
    }
}

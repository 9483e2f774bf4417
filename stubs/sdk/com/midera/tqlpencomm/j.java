// Stand-in for the pen device SDK's agent (ProGuard name j; not served): the smart pen is a device
// that can't be had here. It keeps the pens put in range, the connected pen's settings (PenStatus)
// and its offline dots, answers them back to its listener, and hands the dots written with a
// connected pen through StrokeCorrector and PenCommQueues, as the SDK's own files do.
package com.midera.tqlpencomm;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import com.midera.tqlpencomm.util.PenCommQueues;

import java.util.ArrayList;
import java.util.List;

public class j {

    /** what the pen answers */
    public interface Listener {
        void onConnected(String mac);

        void onDisconnected(String mac);

        void onDot(Dot dot);

        void onOfflineDot(Dot dot);

        void onStatus(PenStatus status);

        void onOfflineDataNum(int count);

        void onOfflineProgress(int percent);

        void onOfflineFinished(boolean cleared);
    }

    private static j instance;
    private final Application application;
    private final List<BluetoothDevice> inRange = new ArrayList<>();
    private final List<Dot> offlineDots = new ArrayList<>();
    private final PenCommQueues queues = new PenCommQueues();
    private final StrokeCorrector corrector = new StrokeCorrector();
    private final PenStatus status = new PenStatus();
    private BLEScanner.a_2 scanCallback;
    private Listener listener;
    private String connectedMac;

    private j(Application application) {
        this.application = application;
        status.penBattery = 80;
        status.penMemory = 10;
        status.penAutoOffTime = 20;
        status.penSensitivity = 2;
        status.penLedConfig = 7;
        status.btFirmware = "B736_OID1-V10000";
        status.penMcuVersion = "MCUF_R01";
        status.penTime = (System.currentTimeMillis() - 1262275200000L) / 1000;
    }

    /** the agent of this application */
    public static synchronized j a(Application application) {
        if (instance == null || instance.application != application) {
            instance = new j(application);
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** a pen switched on near the phone */
    public void putInRange(BluetoothDevice device) {
        inRange.add(device);
        if (scanCallback != null) {
            // Every pen is reported at a fixed -50 with an empty scan record, unlike a real scan,
            // which gives the measured signal strength and the advertised record.
            scanCallback.a(device, -50, new byte[0]);
        }
    }

    /** the format of the dots handed on */
    public void a(int format) {
    }

    /** whether a pen is connected */
    public boolean d() {
        return connectedMac != null;
    }

    /** ready to scan: drops a scan left running */
    public void e() {
        scanCallback = null;
    }

    /** starts a scan: each pen in range is reported */
    public void a(BLEScanner.a_2 callback) {
        scanCallback = callback;
        for (BluetoothDevice device : new ArrayList<>(inRange)) {
            if (scanCallback != callback) {
                return;
            }
            callback.a(device, -50, new byte[0]);
        }
    }

    /** stops the scan */
    public void f() {
        scanCallback = null;
    }

    public boolean connect(String mac) {
        for (BluetoothDevice device : inRange) {
            if (device.getAddress().equalsIgnoreCase(mac)) {
                if (connectedMac != null && !connectedMac.equalsIgnoreCase(mac)) {
                    f(connectedMac);
                }
                connectedMac = device.getAddress();
                status.penMac = connectedMac;
                if (status.penName == null) {
                    status.penName = device.getName();
                }
                if (listener != null) {
                    // The listener hears onConnected before connect returns here; a real Bluetooth
                    // connection reports it later, from its own callback.
                    listener.onConnected(connectedMac);
                }
                return true;
            }
        }
        return false;
    }

    /** disconnects the pen of this address */
    public void f(String mac) {
        if (connectedMac != null && connectedMac.equalsIgnoreCase(mac)) {
            connectedMac = null;
            if (listener != null) {
                listener.onDisconnected(mac);
            }
        }
    }

    /** the pen writes a dot: a connected pen sends it, a pen alone keeps it offline */
    public void write(Dot dot) {
        if (connectedMac == null) {
            offlineDots.add(dot);
            return;
        }
        for (Dot out : corrector.correctPoint(dot)) {
            queues.addDot(out);
        }
        while (!queues.isDotQueueEmpty()) {
            Dot out = queues.pollDot();
            if (listener != null) {
                listener.onDot(out);
            }
        }
    }

    /** asks for the number of offline dots kept */
    public void y() {
        if (listener != null && d()) {
            listener.onOfflineDataNum(offlineDots.size());
        }
    }

    /** asks for the pen's status */
    public void z() {
        answerStatus();
    }

    /** sets the pen's name */
    public void g(String name) {
        status.penName = name;
        answerStatus();
    }

    /** sets the pen's clock, in seconds from 2010-01-01 */
    public void a(long seconds) {
        status.penTime = seconds;
        answerStatus();
    }

    /** sets the minutes after which the pen switches itself off */
    public void a(short minutes) {
        status.penAutoOffTime = (byte) minutes;
        answerStatus();
    }

    /** sets the pressure sensitivity */
    public void b(short sensitivity) {
        status.penSensitivity = (byte) sensitivity;
        answerStatus();
    }

    /** sets whether the pen powers on when the cap comes off */
    public void a(Boolean on) {
        status.penPowerOnMode = on;
        answerStatus();
    }

    /** sets the buzzer */
    public void b(Boolean on) {
        status.penBeep = on;
        answerStatus();
    }

    /** sets the LED colour */
    public void c(int color) {
        status.penLedConfig = (byte) color;
        answerStatus();
    }

    /** hands the offline dots over, then clears them */
    public void b(boolean start) {
        if (!start || listener == null || !d()) {
            return;
        }
        List<Dot> dots = new ArrayList<>(offlineDots);
        for (int i = 0; i < dots.size(); i++) {
            listener.onOfflineDot(dots.get(i));
            listener.onOfflineProgress((i + 1) * 100 / dots.size());
        }
        offlineDots.clear();
        listener.onOfflineFinished(true);
    }

    /** clears the offline dots */
    public void C() {
        offlineDots.clear();
        y();
    }

    private void answerStatus() {
        if (listener != null && d()) {
            status.penMemory = (byte) Math.min(100, 10 + offlineDots.size() / 100);
            listener.onStatus(status);
        }
    }
}

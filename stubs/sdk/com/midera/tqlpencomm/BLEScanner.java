// Stand-in for the pen device SDK's BLE scanner (not served): only its scan callback, a_2.
package com.midera.tqlpencomm;

import android.bluetooth.BluetoothDevice;

public class BLEScanner {
    /** scan callback: a pen found, or the scan failed */
    public interface a_2 {
        void a(BluetoothDevice device, int rssi, byte[] scanRecord);

        void a(c_2 error);
    }
}

package com.velbelor.doctors.devices.ble_mmc_xuetang;

import android.bluetooth.BluetoothDevice;

/**
 * A meter found by a scan, with its signal strength and whether it is already bonded.
 */
public class ExtendedDevice {
    public final BluetoothDevice device;
    public int rssi;
    public final boolean isBonded;

    public ExtendedDevice(BluetoothDevice device, int rssi, boolean isBonded) {
        this.device = device;
        this.rssi = rssi;
        this.isBonded = isBonded;
    }
}

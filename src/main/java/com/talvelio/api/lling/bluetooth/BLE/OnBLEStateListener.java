/*
 * Receives either the reply bytes from a device or a change of its state code.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙通信过程监听，状态见 BLEAdmin.STATE_*
 */
public interface OnBLEStateListener {

    void onResult(BluetoothDevice device, byte[] resultData);

    void onStateChange(BluetoothDevice device, int statu);
}

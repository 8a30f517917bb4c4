/*
 * Wraps one write's listener so that the admin's connection is released before the listener hears
 * of a non-success state or of result data, and attaches the device to each report.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;

/**
 * 一次写入的结果：结束时停止超时并释放连接，再报告给监听器
 */
class WriteCallback {
    private final BLEAdmin admin;
    private final OnBLEStateListener listener;
    private final BluetoothDevice device;

    WriteCallback(BLEAdmin admin, OnBLEStateListener listener, BluetoothDevice device) {
        this.admin = admin;
        this.listener = listener;
        this.device = device;
    }

    void onStateChange(int state) {
        // Only a successful connect keeps the connection open; every other state releases it
        // first.
        if (state != BLEAdmin.STATE_CONNECT_SUCCESS) {
            admin.release();
        }
        listener.onStateChange(device, state);
    }

    void onResult(byte[] data) {
        admin.release();
        listener.onResult(device, data);
    }
}

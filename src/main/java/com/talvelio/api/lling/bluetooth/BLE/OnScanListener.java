/*
 * A listener for plain scans: it receives each advertisement with its signal strength and raw
 * record, plus a timeout call.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;

/**
 * 普通扫描监听
 */
public interface OnScanListener {

    void onScan(BluetoothDevice device, int rssi, byte[] scanRecord);

    /**
     * 所有扫描轮次都没有收到任何广播
     */
    void onScanTimeOut();
}

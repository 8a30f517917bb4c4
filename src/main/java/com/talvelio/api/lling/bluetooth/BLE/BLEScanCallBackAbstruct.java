/*
 * The base class for LE scan callbacks that own a watchdog Timer. Subclasses create the timer in
 * startLeScanTimer. stopLeScanTimer, synchronized on the same object, cancels the timer and clears
 * the field, and does nothing when no timer is set.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ralrelia.sdk.bean.OpenKey;

import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 扫描回调基类：BLEAdmin 开始扫描时启动定时器
 */
public abstract class BLEScanCallBackAbstruct implements BluetoothAdapter.LeScanCallback {

    /**
     * 扫描到目标设备（按设备名对应钥匙）
     */
    public interface OnNearScanDeviceFoundListener {
        void onFound(Map<String, OpenKey> targetDevices, List<BluetoothDevice> deviceDesc);
    }

    public abstract void startLeScanTimer();

    /** startLeScanTimer 创建的定时器 */
    protected Timer timer;

    public synchronized void stopLeScanTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

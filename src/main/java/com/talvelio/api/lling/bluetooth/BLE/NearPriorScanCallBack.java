/*
 * A scan callback used for opening. It indexes the target keys by device name and reports the key
 * and device for the first advertisement whose name matches, stopping the timer. A five-second
 * timer reports a timeout if no match arrives first. The reported flag, checked and set under this
 * object's lock by report, lets at most one of the two outcomes reach the listener.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;

import com.talvelio.api.lling.utils.LLingLog;
import com.ralrelia.sdk.bean.OpenKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 开门扫描：先收到广播的钥匙设备优先，只报告一次；扫描超时报告未找到
 */
public class NearPriorScanCallBack extends BLEScanCallBackAbstruct {

    public interface OnNearPriorOnFoundListener {
        void onFound(OpenKey openKey, BluetoothDevice device);

        void onTimeOut();
    }

    private static final int SCAN_TIMEOUT = 5000;
    /**
     * Keyed by getDeviceName, so if two keys share a name only the last one put is kept.
     */
    private final Map<String, OpenKey> targetDeviceMap = new HashMap<String, OpenKey>();
    private final OnNearPriorOnFoundListener listener;
    private boolean reported = false;

    public NearPriorScanCallBack(List<OpenKey> targetDevice, OnNearPriorOnFoundListener listener) {
        this.listener = listener;
        for (OpenKey openKey : targetDevice) {
            targetDeviceMap.put(openKey.getDeviceName(), openKey);
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // BluetoothDevice.getName() can return null; the lookup then finds nothing unless a key
        // was stored under a null name.
        OpenKey openKey = targetDeviceMap.get(device.getName());
        // The name is checked before report, so devices that do not match never use up the single
        // report.
        if (openKey == null || !report()) {
            return;
        }
        LLingLog.debug("找到设备:" + device.getName() + " rssi=" + rssi);
        // Stopping the timer is tidy-up: even if the timer fires, report has already returned true
        // here, so it returns false there and the timeout is not reported.
        stopLeScanTimer();
        listener.onFound(openKey, device);
    }

    /**
     * Returns true only to the first caller, whether that is a matching scan or the timeout.
     */
    private synchronized boolean report() {
        if (reported) {
            return false;
        }
        reported = true;
        return true;
    }

    @Override
    public synchronized void startLeScanTimer() {
        // Rearming replaces any pending timer but leaves the reported flag as it is, so a callback
        // that has already reported stays silent.
        stopLeScanTimer();
        timer = new Timer("TIMER_LE_SCAN_TIMEOUT");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (report()) {
                    listener.onTimeOut();
                }
            }
        }, SCAN_TIMEOUT);
    }
}

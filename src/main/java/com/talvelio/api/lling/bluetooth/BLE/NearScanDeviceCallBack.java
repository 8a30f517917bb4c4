/*
 * Filters LE scan results down to devices whose advertised name matches one of the given keys and
 * hands the accumulated matches to an OnNearScanDeviceFoundListener. The keys are indexed by
 * device name at construction. A matching device is added to the list only once, and every scan
 * result, matching or not, forwards the full map and list. A one-shot timer starts at construction
 * and again from startLeScanTimer, and each forwarding call stops it.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;

import com.talvelio.api.lling.utils.LLingLog;
import com.ralrelia.sdk.bean.OpenKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * 扫描的设备监听
 *
 */
public class NearScanDeviceCallBack extends BLEScanCallBackAbstruct {

    /**
     * 扫描结果监听
     */
    private OnNearScanDeviceFoundListener onScanListener = null;

    /**
     * Set only by the constructor. At 0 or below, every scan result reports null, null instead of
     * matches.
     */
    private int scanCount = 0;

    /**
     * Delay in milliseconds before LeScanTimeOutTask runs.
     */
    private int LESCAN_TIMER_DELAY = 1000;

    private HashMap<String, OpenKey> targetDeviceMap = null;

    private List<BluetoothDevice> bleList = null;

    private int tempRssi = 0;

    private BluetoothDevice tempDevice = null;

    private List<String> scanLLingDeviceList = null;

    private boolean isFound = false;

    /**
     * 扫描超时定时器
     */
    private Timer timeOutTimer = null;

    /**
     * 扫描超时定时任务
     */
    private TimerTask timeOutTask = new LeScanTimeOutTask(this);

    /**
     * 构造函数
     */
    public NearScanDeviceCallBack(List<OpenKey> targetDevice,
            OnNearScanDeviceFoundListener listener, int scanCount) {
        this.onScanListener = listener;
        this.scanCount = scanCount;
        targetDeviceMap = new HashMap<String, OpenKey>();
        bleList = new ArrayList<BluetoothDevice>();

        for(OpenKey openKey:targetDevice){
            // Keyed by device name, so among keys that share a name only the last one is kept.
            targetDeviceMap.put(openKey.getDeviceName(), openKey);
            LLingLog.debug("查找设备名称为：" +openKey.getDeviceName());
        }

        scanLLingDeviceList = new ArrayList<String>();

        // Armed here, then rearmed when BLEAdmin.startLeScan calls startLeScanTimer, which cancels
        // this first timer.
        startLeScanTimer();
    }

    /**
     * 回调扫描结果并停止扫描定时器
     */
    public void onFound(Map<String, OpenKey> targetDevices,
                                     List<BluetoothDevice> deviceDesc) {

        if (null != onScanListener) {
            onScanListener.onFound(targetDevices, deviceDesc);
        }

        // Because every report stops the timer, the timeout fires only when no scan result arrives
        // within the delay.
        stopLeScanTimer();
    }

    /**
     * Locks both the callback and the map, so concurrent scan results append and report one at a
     * time.
     */
    private synchronized void onScan(BluetoothDevice device, int rssi,
            byte[] scanRecord) {

        synchronized (targetDeviceMap) {
            //扫描设备
            if (targetDeviceMap.containsKey(device.getName())) {// 判断是否含有指定的key

                if (tempRssi > rssi) {
                    tempDevice = device;
                }
                // A device is added only once, however often it advertises.
                if (!bleList.contains(device)) {
                    bleList.add(device);
                }
            }
            // Runs for every advertisement, including devices not in the map, and hands out the
            // live map and list rather than copies.
            onFound(targetDeviceMap, bleList);
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        LLingLog.infoWithTag("LeScan","onLeScan"+ device.getName() );
        if (scanCount <= 0) {
            onFound(null, null);
        } else {
            onScan(device, rssi, scanRecord);
        }
    }

    @Override
    public void startLeScanTimer() {

        LLingLog.debug("启动扫描定时器");

        // Cancels any earlier timer, so at most one is pending.
        stopLeScanTimer();

        timeOutTimer = new Timer("TIMER_LE_SCAN_TIMEOUT");
        timeOutTask = new LeScanTimeOutTask(this);
        timeOutTimer.schedule(timeOutTask, LESCAN_TIMER_DELAY);
    }

    @Override
    public void stopLeScanTimer() {
        if (null != timeOutTimer) {
            // Only the timer is cancelled; the next start replaces the task object.
            timeOutTimer.purge();
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
    }

}

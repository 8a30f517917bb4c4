/*
 * Scans for LE devices whose advertised names match a list of keys and reports each match to a
 * BTScanStateListener, using a process-wide singleton. start resets the found-device map, stamps
 * the start time, raises LLingOpenDoorHandler.isScanning and posts a task. That task either starts
 * a NearScanDeviceCallBack scan or first enables Bluetooth and then calls start again. Every scan
 * callback lands in nearScanDeviceFoundListener, which records device id to MAC in scanDevice and
 * reports each match; once 5 seconds have passed it also stops the scan and clears the flag.
 * Failures go through onFaild, which reports and then posts a ScanCancelTask.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.talvelio.api.lling.BTScanStateListener;
import com.talvelio.api.lling.LLingOpenDoorHandler;
import com.talvelio.api.lling.utils.LLingLog;
import com.ralrelia.sdk.bean.OpenKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描蓝牙设备
 *
 */
public class BLEScanOperator extends IBTScanOperator {

    /**
     * 对外提供方法静态单例
     */
    private static BLEScanOperator instance = null;

    /**
     * 蓝牙操作管理器
     */
    BLEAdmin admin = null;
    /**
     * 蓝牙状态监听器
     */
    private BTScanStateListener btStateListener = null;
    /**
     * 搜索到你蓝牙监听器
     */
    NearScanDeviceCallBack.OnNearScanDeviceFoundListener nearScanDeviceFoundListener = null;
    /**
     * 留有的重连次数
     */
    private int reOpenCount = 3;
    /**
     * 内部操作使用的主线程 UI Handler
     */
    private Handler handler = null;
    /**
     * 开门返回结果
     */
    private byte[] resultData = null;
    /**
     * 操作成功后，设备的连接状态
     */
    private OnBLEStateListener stateListener;
    /**
     * 目标蓝牙设备
     */
    private BluetoothDevice targetBLEDevice;
    /**
     * Map
     */
    Map<String, String> scanDevice = null;
    /**
     * 时间
     */
    long beginTime;

    /**
     * Reset to 0 when the 5-second window closes.
     */
    int scanCount = 0;

    /**
     * 构造函数
     */
    private BLEScanOperator(Context context) {
        super(context);
        admin = new BLEAdmin(context);
        handler = new Handler(context.getMainLooper());

        //初始化map
        scanDevice = new HashMap<String, String>();
        //记录开始时间
        beginTime = System.currentTimeMillis();

        // Receives every scan callback. The map and list passed in are the callback's own live
        // collections, so each call carries all matches so far, not only the newest one.
        nearScanDeviceFoundListener = new NearScanDeviceCallBack.OnNearScanDeviceFoundListener() {
            @Override
            public void onFound(Map<String, OpenKey> targetDevices,
                                List<BluetoothDevice> deviceDesc) {

                // Elapsed time counts from beginTime, which start resets on each run.
                LLingLog.infoWithTag("ScanDebug","扫描时间" + (System.currentTimeMillis() - beginTime));

                // After 5000 ms from beginTime the scan stops. Failure is reported only if
                // scanDevice is still empty and this callback brings no device. Processing
                // continues below either way.
                if (System.currentTimeMillis() - beginTime >= 5000) {
                    LLingLog.infoWithTag("ScanDebug","停止时间" + (System.currentTimeMillis() - beginTime));
                    admin.stopLEScan();
                    scanCount = 0;
                    LLingOpenDoorHandler.isScanning = false;
                    //如果在设置的时间里找不到该设备
                    if(scanDevice.isEmpty() && (null == deviceDesc || deviceDesc.isEmpty())){
                        onFaild(
                                5, null,
                                "没有搜索到设备!");
                    }
                }

                // The scan callback passes null for both arguments once its scan count is spent;
                // that is reported as code 5, not found.
                if (null == targetDevices || null == deviceDesc) {
                    LLingLog.debug("null == deviceDesc");
                    onFaild(
                            5, null,
                            "没有搜索到设备!");
                } else {
                    for (BluetoothDevice deviceName:deviceDesc) {
                        // deviceDesc holds only devices whose name is a key of targetDevices, so
                        // this lookup returns that device's key. Because the list accumulates, a
                        // device seen in an earlier call is put again with the same id and MAC and
                        // reported again.
                        OpenKey openKey = targetDevices.get(deviceName.getName());
                        String deviceId = openKey.getDeviceId();
                        String macAddress = openKey.getMac();
                        scanDevice.put(deviceId,macAddress);
                        // A success report does not cancel anything, so the scan keeps running
                        // until the window closes or a failure ends it.
                        onSuccess(openKey);
                    }
                }
            }
        };
    }

    /**
     * 获取 BLEScanOperator 单例 入口方法
     */
    public static BLEScanOperator getSingle(Context context) {

        // The first non-null context creates the shared instance; a null context only returns the
        // current one.
        if (null != context && null == instance) {
            synchronized (BLEScanOperator.class) {
                if (null != context && null == instance) {
                    instance = new BLEScanOperator(context);
                }
            }
        }

        return instance;
    }

    /**
     * 失败结果报告
     */
    final void onFaild(int stateCode, OpenKey openKey,
                       String msg) {

        if (null != btStateListener) {
            String deviceDesc = null;
            String mac = null;
            if (openKey != null) {
                deviceDesc = openKey.getDeviceId();
                mac = openKey.getMac();
            }

            // Every report from this class passes 10 as its third argument.
            btStateListener.onScanFailed(stateCode, 10, deviceDesc,
                    mac, msg);
        }

        // 报告结束关闭所有蓝牙相关
        cancel();

    }

    /**
     * 发现设备报告
     */
    final void onSuccess(OpenKey openKey) {

        if (btStateListener != null) {
            btStateListener.onScanFound(openKey.getDeviceId(), openKey.getMac(),
                    10);
        }
    }

    /**
     * 开启蓝牙
     */
    final boolean tryOpenBT(OnBTOpenStateListener onStartBTListener) {
        return admin.openBT(onStartBTListener);
    }

    /**
     * 取消本次操作，并释放资源
     */
    @Override
    public void cancel() {

        LLingLog.debug("蓝牙被cancel");
        // Teardown runs on the main handler after any tasks already posted there.
        handler.post(new ScanCancelTask(this));
    }

    @Override
    public Map<String, String> start(final List<OpenKey> targetDevice,
                                     final BTScanStateListener btStateListener) {

        this.btStateListener = btStateListener;
        resultData = null;
        scanDevice.clear();
        beginTime = System.currentTimeMillis();
        // The found listener clears this global flag at its 5-second check.
        LLingOpenDoorHandler.isScanning = true;
        LLingLog.infoWithTag("ScanDebug","start" + (beginTime));
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread. If the radio is on, the scan starts directly with a
                // scan count of 3; otherwise Bluetooth is enabled first.
                if (admin.isEnable()) {
                    // 启动蓝牙扫描
                    if (!admin
                            .startLeScan(new NearScanDeviceCallBack(
                                    targetDevice,
                                    nearScanDeviceFoundListener,
                                    3))) {
                        onFaild(
                                6, null,
                                "蓝牙启动扫描失败");
                    }

                } else {

                    if (!tryOpenBT(new OnBTOpenStateListener() {
                        @Override
                        public void onBTOpen() {

                            // Going back through start resets the map, the start time and the
                            // flag, so the 5-second window begins only once the radio is on.
                            start(targetDevice, btStateListener);
                            LLingLog.infoWithTag("ScanDebug","" + admin.isEnable());
                        }
                    })) {
                        // tryOpenBT returns false when enabling is refused or there is no adapter;
                        // that is reported as code 3.
                        onFaild(3,
                                null, "蓝牙打开失败!");
                    }
                }
            }
        });

        // Returns the shared map at once. It fills asynchronously, and start clears it first.
        return scanDevice;
    }
}

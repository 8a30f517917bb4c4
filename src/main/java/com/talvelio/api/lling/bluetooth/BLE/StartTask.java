/*
 * Runnable that begins one open attempt. With no keys it reports failure 5. Otherwise it stores
 * the retry count on the operator and starts a BLE scan whose NearPriorScanCallBack passes
 * matching devices to the operator's nearPriorOnFoundListener. If the scan cannot be started it
 * reports failure 3.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import com.talvelio.api.lling.BTStateListener;
import com.ralrelia.sdk.bean.OpenKey;

import java.util.List;

/**
 * 开始蓝牙开门：扫描钥匙对应的设备（蓝牙未开时 BLEAdmin 先打开蓝牙）。结果经 operator 报告给 btStateListener。
 */
class StartTask implements Runnable {
    private final AutoBLEOpenOperator operator;
    private final List<OpenKey> targetDevice;
    private final int reOpenCount;

    StartTask(AutoBLEOpenOperator operator, List<OpenKey> targetDevice, BTStateListener btStateListener,
              int reOpenCount) {
        this.operator = operator;
        this.targetDevice = targetDevice;
        this.reOpenCount = reOpenCount;
    }

    @Override
    public void run() {
        // A null or empty key list never reaches the scanner.
        if (targetDevice == null || targetDevice.isEmpty()) {
            operator.onFaild(5, null, "没有可用的钥匙!");
            return;
        }
        // Set before the scan starts, so the count is already on the operator when scan results
        // come back.
        operator.reOpenCount = reOpenCount;
        if (!operator.admin.startLeScan(new NearPriorScanCallBack(targetDevice, operator.nearPriorOnFoundListener))) {
            operator.onFaild(3, null, "蓝牙打开失败!");
        }
    }
}

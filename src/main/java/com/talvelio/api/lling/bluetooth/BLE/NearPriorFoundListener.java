/*
 * Handles the result of a prioritized scan for an AutoBLEOpenOperator. When a device is found, it
 * stops scanning, stores the device and a key-specific state listener on the operator, notifies
 * the operator and starts the open. On timeout it reports failure code 5.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;

import com.ralrelia.sdk.bean.OpenKey;

/**
 * 找到设备后停止扫描并开始写入开门数据
 */
class NearPriorFoundListener implements NearPriorScanCallBack.OnNearPriorOnFoundListener {
    /**
     * 停止扫描后再连接的延时
     */
    private static final int CONNECT_DELAY = 200;
    private final AutoBLEOpenOperator operator;

    NearPriorFoundListener(AutoBLEOpenOperator operator) {
        this.operator = operator;
    }

    @Override
    public void onFound(OpenKey openKey, BluetoothDevice device) {
        // The scan stops before any connection starts, and doOpenDoor gets CONNECT_DELAY as its
        // delay.
        operator.admin.stopLEScan();
        operator.targetBLEDevice = device;
        operator.stateListener = operator.getBLEStateListener(openKey);
        operator.onFound(openKey);
        // targetBLEDevice and stateListener are set before the operator is notified and the open
        // starts; a false return from doOpenDoor is reported as failure code 4 for this key.
        if (!operator.doOpenDoor(openKey, device, CONNECT_DELAY)) {
            operator.onFaild(4, openKey, "数据通信失败！");
        }
    }

    @Override
    public void onTimeOut() {
        operator.onFaild(5, null, "没有搜索到设备!");
    }
}

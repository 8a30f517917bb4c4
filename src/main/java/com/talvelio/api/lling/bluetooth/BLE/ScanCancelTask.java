package com.talvelio.api.lling.bluetooth.BLE;

import com.talvelio.api.lling.LLingOpenDoorHandler;

/**
 * 结束设备扫描
 */
class ScanCancelTask implements Runnable {
    private final BLEScanOperator operator;

    ScanCancelTask(BLEScanOperator operator) {
        this.operator = operator;
    }

    @Override
    public void run() {
        BLEAdmin admin = operator.admin;
        if (admin.leScanCallback != null) {
            admin.leScanCallback.stopLeScanTimer();
            admin.stopLEScan();
        }
        admin.release();
        LLingOpenDoorHandler.isScanning = false;
    }
}

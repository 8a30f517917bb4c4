/*
 * Runnable that cancels the operator's scan through CancelTask with its admin, then clears the
 * shared static isScanning flag in LLingOpenDoorHandler.
 */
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
        CancelTask.cancel(operator.admin);
        LLingOpenDoorHandler.isScanning = false;
    }
}

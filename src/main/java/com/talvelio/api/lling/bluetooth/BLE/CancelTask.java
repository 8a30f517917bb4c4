/*
 * A Runnable that ends an AutoBLEOpenOperator's Bluetooth opening attempt; the static cancel
 * method does the work on a BLEAdmin.
 */
package com.talvelio.api.lling.bluetooth.BLE;

/**
 * 结束蓝牙开门：停止扫描与超时，释放连接
 */
class CancelTask implements Runnable {
    private final AutoBLEOpenOperator operator;

    CancelTask(AutoBLEOpenOperator operator) {
        this.operator = operator;
    }

    @Override
    public void run() {
        cancel(operator.admin);
    }

    /**
     * 停止扫描与超时并释放连接（扫描结束 ScanCancelTask 共用）
     */
    static void cancel(BLEAdmin admin) {
        // With no scan callback there is no scan timer or scan to stop, so only release runs;
        // release runs in every case.
        if (admin.leScanCallback != null) {
            admin.leScanCallback.stopLeScanTimer();
            admin.stopLEScan();
        }
        admin.release();
    }
}

/*
 * A timer task that signals that no device was found by calling onFound with null for both
 * arguments, so the callback must accept nulls as that signal.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import java.util.TimerTask;

/**
 * 启动扫描后 1 秒内没有收到任何广播：按未找到设备报告
 */
class LeScanTimeOutTask extends TimerTask {
    private final NearScanDeviceCallBack callBack;

    LeScanTimeOutTask(NearScanDeviceCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void run() {
        callBack.onFound(null, null);
    }
}

/*
 * A timer task that fires when communication takes too long.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import java.util.TimerTask;

/**
 * 通信超时：释放连接并报告连接失败
 */
class ConnTimeOutTask extends TimerTask {
    private final BLEAdmin admin;

    ConnTimeOutTask(BLEAdmin admin) {
        this.admin = admin;
    }

    @Override
    public void run() {
        // The listener is read before release, so the failure is still reported even if release
        // clears the admin's listener field.
        OnBLEStateListener listener = admin.bleStateListener;
        admin.release();
        if (listener != null) {
            listener.onStateChange(admin.targetDevice, BLEAdmin.STATE_CONN_FAILD);
        }
    }
}

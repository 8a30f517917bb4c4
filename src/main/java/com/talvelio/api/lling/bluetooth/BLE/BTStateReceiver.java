/*
 * A broadcast receiver that waits for the Bluetooth adapter to reach STATE_ON, then asks BLEAdmin
 * to unregister it and notifies BLEAdmin's open-state listener.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 蓝牙打开后通知 BLEAdmin 的监听器
 */
class BTStateReceiver extends BroadcastReceiver {
    private final BLEAdmin admin;

    BTStateReceiver(BLEAdmin admin) {
        this.admin = admin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, and states such as turning on or off, are ignored; -1 as the default
        // means a missing extra never matches STATE_ON.
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())
                && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
            // The unregister step runs before the listener is notified.
            admin.unRegisterBtStateReceiver(admin.mContext);
            if (admin.btOpenStateListener != null) {
                admin.btOpenStateListener.onBTOpen();
            }
        }
    }
}

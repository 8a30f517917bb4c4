/*
 * A single callback for when the Bluetooth adapter is on; BTStateReceiver calls it after STATE_ON.
 */
package com.talvelio.api.lling.bluetooth.BLE;

/**
 * 蓝牙已打开
 */
public interface OnBTOpenStateListener {

    void onBTOpen();
}

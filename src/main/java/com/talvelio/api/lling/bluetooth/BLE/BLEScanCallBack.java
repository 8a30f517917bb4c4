/*
 * A plain scan callback that forwards every advertisement to OnScanListener and runs a one-second
 * watchdog timer. Each advertisement cancels the pending timer. Each time the timer expires it
 * uses up one round and rearms itself, until the rounds run out and a timeout is reported.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 普通扫描：转发每个广播；一轮（1 秒）没有收到广播时重试，maxScanCount 轮后报告超时
 */
public class BLEScanCallBack extends BLEScanCallBackAbstruct {
    private static final int LESCAN_TIMER_DELAY = 1000;
    private final OnScanListener onScanListener;
    /**
     * The rounds left, counted down by timer expiries; an arriving advertisement does not restore
     * the count.
     */
    private int scanCount;

    public BLEScanCallBack(OnScanListener onScanListener, int maxScanCount) {
        this.onScanListener = onScanListener;
        this.scanCount = maxScanCount;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // This stops the watchdog without rearming it, so after an advertisement no timeout fires
        // until startLeScanTimer is called again.
        stopLeScanTimer();
        if (onScanListener != null) {
            onScanListener.onScan(device, rssi, scanRecord);
        }
    }

    @Override
    public synchronized void startLeScanTimer() {
        stopLeScanTimer();
        timer = new Timer("TIMER_LE_SCAN");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // With maxScanCount 3, the first two expiries leave 2 and 1 and rearm, and the
                // third leaves 0 and reports the timeout, after about 3 seconds of silence; a
                // count of 0 or 1 reports on the first expiry.
                scanCount--;
                if (scanCount > 0) {
                    // Rearming from the timer thread first cancels this timer through
                    // stopLeScanTimer; both methods lock the same object, so the timer field stays
                    // consistent.
                    startLeScanTimer();
                } else if (onScanListener != null) {
                    onScanListener.onScanTimeOut();
                }
            }
        }, LESCAN_TIMER_DELAY);
    }
}

/*
 * Runs one GATT exchange with a single device. doWrite connects, and the callback chain then
 * discovers services, writes data to the fixed characteristic and reads it back. Each step either
 * starts the next asynchronous step or ends through finish, which gives WriteCallback one outcome:
 * the read bytes on success or a failure state. The finished flag, shared by finish, release and
 * the connection callback, stops any further result after release or after the first outcome.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.talvelio.api.lling.utils.LLingLog;

import java.util.UUID;

/**
 * 一次 GATT 通信：连接、发现服务、向门禁特征写入开门帧、再读出应答。每次写入只报告一次结果。
 */
class LLingBLEWriteWrapper {
    /**
     * 门禁设备的服务与读写特征
     */
    static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final BluetoothDevice device;
    private final byte[] data;
    private final WriteCallback callback;
    private BluetoothGatt gatt;
    /**
     * Set by the first finish or by release, under this object's lock.
     */
    private boolean finished = false;

    LLingBLEWriteWrapper(Context context, BluetoothDevice device, byte[] data, WriteCallback callback) {
        this.context = context;
        this.device = device;
        this.data = data;
        this.callback = callback;
    }

    /**
     * 连接不上（含 connectGatt 返回 null）由 BLEAdmin 的连接超时报告
     */
    void doWrite() {
        // autoConnect false asks for a direct connection; everything that follows arrives through
        // gattCallback.
        gatt = device.connectGatt(context, false, gattCallback);
    }

    synchronized void release() {
        // Setting finished first means any GATT callback still in progress hits finish's early
        // return and reports nothing.
        finished = true;
        if (gatt != null) {
            // disconnect and then close end the link and free the GATT client; clearing the field
            // makes a second release do nothing.
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    private void finish(int state, byte[] result) {
        // Only the flag check is locked, so the callback runs without holding this object's lock.
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        // Only STATE_READ_SUCCESS carries data; every other state goes to onStateChange with no
        // bytes.
        if (state == BLEAdmin.STATE_READ_SUCCESS) {
            callback.onResult(result);
        } else {
            callback.onStateChange(state);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LLingLog.debug("GATT status=" + status + " newState=" + newState);
            // A successful connection reports STATE_CONNECT_SUCCESS as progress without finishing,
            // and discovery continues. Any other status or state, including a later disconnect,
            // ends with STATE_CONN_FAILD, which finish ignores once an outcome has been delivered.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                if (!finished) {
                    callback.onStateChange(BLEAdmin.STATE_CONNECT_SUCCESS);
                }
                // A false return means discovery was not started, so no onServicesDiscovered call
                // will follow.
                if (!gatt.discoverServices()) {
                    finish(BLEAdmin.STATE_CONN_FAILD, null);
                }
            } else {
                finish(BLEAdmin.STATE_CONN_FAILD, null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic characteristic = service == null ? null
                    : service.getCharacteristic(CHARACTERISTIC_UUID);
            // The discovery status and the presence of both the fixed service and the
            // characteristic are checked; a device without the service ends with STATE_CONN_FAILD.
            if (status != BluetoothGatt.GATT_SUCCESS || characteristic == null) {
                finish(BLEAdmin.STATE_CONN_FAILD, null);
                return;
            }
            // setValue stores the data on the characteristic object and writeCharacteristic sends
            // it; a false return means the write was not queued.
            characteristic.setValue(data);
            if (!gatt.writeCharacteristic(characteristic)) {
                finish(BLEAdmin.STATE_CONN_FAILD, null);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                          int status) {
            // After a successful write, the same characteristic is read for the device's reply; a
            // failed write or a refused read both end with STATE_READ_FAILD.
            if (status != BluetoothGatt.GATT_SUCCESS || !gatt.readCharacteristic(characteristic)) {
                finish(BLEAdmin.STATE_READ_FAILD, null);
            }
        }

        /**
         * Android 13 起带读出的值回调
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                         byte[] value, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                finish(BLEAdmin.STATE_READ_SUCCESS, value);
            } else {
                finish(BLEAdmin.STATE_READ_FAILD, null);
            }
        }

        // The older read callback, which carries no value argument; either overload ends through
        // finish, so only one outcome is delivered.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                         int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // getValue returns the value cached on the characteristic, which holds the bytes
                // just read.
                finish(BLEAdmin.STATE_READ_SUCCESS, characteristic.getValue());
            } else {
                finish(BLEAdmin.STATE_READ_FAILD, null);
            }
        }
    };
}

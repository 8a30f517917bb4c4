/*
 * Singleton Opener that converts data-model keys into SDK bean keys and hands them, with the
 * listener and a retry count of 3, to the shared AutoBLEOpenOperator obtained from the stored
 * context.
 */
package com.talvelio.api.lling.bluetooth;

import android.content.Context;

import com.talvelio.api.lling.BTStateListener;
import com.talvelio.api.lling.Opener;
import com.talvelio.api.lling.bluetooth.BLE.AutoBLEOpenOperator;
import com.ralrelia.data.model.OpenKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙开门：扫描钥匙对应的设备，写入开门数据，最多写两次
 */
public class BleOpener implements Opener {
    private static BleOpener instance = null;
    private Context context;

    private BleOpener(Context context) {
        this.context = context;
    }

    public static synchronized BleOpener getInstance(Context context) {
        // The first call with a non-null context creates the instance, and later contexts are
        // ignored. Calls with null before that return null.
        if (null == instance && null != context) {
            instance = new BleOpener(context);
        }
        return instance;
    }

    /**
     * 钥匙转换为蓝牙操作使用的设备信息
     */
    public static List<com.ralrelia.sdk.bean.OpenKey> toBeanKeys(List<OpenKey> openKeys) {
        List<com.ralrelia.sdk.bean.OpenKey> keys = new ArrayList<com.ralrelia.sdk.bean.OpenKey>();
        // A null input gives an empty list rather than null, so the operator always receives a
        // list.
        if (openKeys != null) {
            for (OpenKey key : openKeys) {
                // Device id, MAC and device name are carried over; the key type is not.
                keys.add(new com.ralrelia.sdk.bean.OpenKey(key.getDeviceId(), key.getMac(), key.getDeviceName()));
            }
        }
        return keys;
    }

    @Override
    public void open(List<OpenKey> openKeys, int type, BTStateListener listener) {
        // 3 留有两次写入机会
        AutoBLEOpenOperator.getSingle(context).start(toBeanKeys(openKeys), listener, 3);
    }
}

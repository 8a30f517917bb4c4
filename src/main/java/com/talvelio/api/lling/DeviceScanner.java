/*
 * A process-wide scanner. It filters the configured key strings, converts them to device beans,
 * hands them to the BLE scan operator singleton and returns that operator's map. The first
 * getInstance call with a non-null context fixes the context used from then on.
 */
package com.talvelio.api.lling;

import android.content.Context;

import com.talvelio.api.lling.bluetooth.BleOpener;
import com.talvelio.api.lling.bluetooth.BLE.BLEScanOperator;
import com.talvelio.api.lling.utils.KeyFilter;

import java.util.Map;

/**
 * 扫描附近的门禁设备
 */
public class DeviceScanner {
    private static DeviceScanner instance = null;
    private Context context;

    private DeviceScanner(Context context) {
        this.context = context;
    }

    public static synchronized DeviceScanner getInstance(Context context) {
        // A null context before any instance exists leaves instance null, so that caller gets null
        // back; contexts passed after creation are ignored.
        if (null == instance && null != context) {
            instance = new DeviceScanner(context);
        }
        return instance;
    }

    public Map<String, String> scan(LLingOpenDoorConfig config, BTScanStateListener listener) {
        // The keys are filtered with the flag set to true, the same way both QR builders call
        // KeyFilter.
        return BLEScanOperator.getSingle(context).start(
                BleOpener.toBeanKeys(new KeyFilter(context).filter(config.getOpenKeys(), true)), listener);
    }
}

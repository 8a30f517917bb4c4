/*
 * The base class for scan operators. It holds the context given at construction; subclasses start
 * a scan for the target devices, report through the listener, and cancel it.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.content.Context;

import com.talvelio.api.lling.BTScanStateListener;
import com.ralrelia.sdk.bean.OpenKey;

import java.util.List;
import java.util.Map;

/**
 * 设备扫描操作基类
 */
public abstract class IBTScanOperator {
    protected Context context;

    public IBTScanOperator(Context context) {
        this.context = context;
    }

    public abstract void cancel();

    /**
     * @return 设备编号到MAC的表，扫描中逐步填充
     */
    public abstract Map<String, String> start(List<OpenKey> targetDevice, BTScanStateListener btStateListener);
}

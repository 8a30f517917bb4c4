/*
 * Abstract base for door-opening operators. It holds the Context given at construction, and
 * subclasses implement start, which takes keys, a state listener and a retry count, and cancel.
 */
package com.talvelio.api.lling.bluetooth;

import android.content.Context;

import com.talvelio.api.lling.BTStateListener;
import com.ralrelia.sdk.bean.OpenKey;

import java.util.List;

/**
 * 蓝牙开门操作基类
 */
public abstract class BTOperator {
    protected Context context;

    public BTOperator(Context context) {
        this.context = context;
    }

    public abstract void cancel();

    public abstract void start(List<OpenKey> targetDevice, BTStateListener btStateListener, int reOpenCount);
}

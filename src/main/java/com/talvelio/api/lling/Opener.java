/*
 * A transport strategy that tries to open doors for the given keys and type and reports progress
 * to the listener.
 */
package com.talvelio.api.lling;

import com.ralrelia.data.model.OpenKey;

import java.util.List;

/**
 * 开门方式（蓝牙或Wifi）
 */
public interface Opener {

    void open(List<OpenKey> openKeys, int type, BTStateListener listener);
}

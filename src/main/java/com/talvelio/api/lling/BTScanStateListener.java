/*
 * Callbacks from a device scan: one call for each device found, with its id, MAC and key type, or
 * a failure call with a code and a message.
 */
package com.talvelio.api.lling;

/**
 * 扫描附近门禁设备的监听
 */
public interface BTScanStateListener {

    void onScanFound(String deviceId, String mac, int type);

    void onScanFailed(int code, int type, String deviceId, String mac, String msg);
}

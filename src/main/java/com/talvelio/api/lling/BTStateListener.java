/*
 * Callbacks for a door-opening attempt: connecting, device found, opened, or failed with a code
 * and error text. Each carries the device key, the address and the transport type.
 */
package com.talvelio.api.lling;

/**
 * 开门过程监听（type 1 蓝牙，2 Wifi）
 */
public interface BTStateListener {

    void onConnectting(String deviceKey, String madr, int type);

    void onFoundDevice(String deviceKey, String madr, int type);

    void onOpenSuccess(String deviceKey, String madr, int type);

    void onOpenFaild(int code, int type, String deviceKey, String madr, String err);
}

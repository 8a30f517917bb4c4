/*
 * Device data for Bluetooth operations: a device id, a MAC string and the advertised name.
 * getMacBytes converts the MAC text to bytes through HexUtil on every call.
 */
package com.ralrelia.sdk.bean;

import com.talvelio.api.lling.utils.HexUtil;

/**
 * 蓝牙操作使用的设备信息
 */
public class OpenKey {
    private String deviceId;
    private String mac;
    private String deviceName;

    public OpenKey(String deviceId, String mac, String deviceName) {
        this.deviceId = deviceId;
        this.mac = mac;
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMac() {
        return mac;
    }

    public byte[] getMacBytes() {
        return HexUtil.toBytes(mac);
    }

    public String getDeviceName() {
        return deviceName;
    }
}

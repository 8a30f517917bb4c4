/*
 * A value object for one door key, built from a device id, a MAC string and a key type and never
 * changed afterwards.
 */
package com.ralrelia.data.model;

/**
 * 一把开门钥匙：设备编号、设备MAC（12位十六进制）与钥匙类型（3、5 为蓝牙钥匙）
 */
public class OpenKey {
    private String deviceId;
    private String mac;
    private int type;

    public OpenKey(String deviceId, String mac, int type) {
        this.deviceId = deviceId;
        this.mac = mac;
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMac() {
        return mac;
    }

    public int getType() {
        return type;
    }

    /**
     * 设备的蓝牙广播名，也是它的Wifi热点名
     */
    public String getDeviceName() {
        // The name is a fixed prefix followed by the device id, so device id 1234 gives the prefix
        // followed by 1234.
        return "LLING-" + deviceId;
    }
}

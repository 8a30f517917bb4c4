/*
 * A mutable holder for phone identity fields (IMEI, MAC, serial number, model and SIM serial).
 * Each is set on its own through its setter and stays null until set.
 */
package com.talvelio.api.device;

/**
 * 手机设备信息
 */
public class DeviceInfo {
    private String imei;
    private String mac;
    private String serial;
    private String model;
    private String simSerial;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSimSerial(String simSerial) {
        this.simSerial = simSerial;
    }
}

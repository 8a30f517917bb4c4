/*
 * Gathers a device snapshot into a DeviceInfo: the model, the build serial, the IMEI, the SIM
 * serial and the wlan0 hardware address. getInstance hands out one lazily created shared
 * collector. The phone identifiers are read only when READ_PHONE_STATE is granted; otherwise they
 * stay empty strings.
 */
package com.talvelio.api.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.net.SocketException;

public class DeviceInfoCollector {
    private static DeviceInfoCollector instance = null;
    private Context context = null;

    public DeviceInfoCollector(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation: a null context never creates the instance, so until some call
     * passes a non-null context every caller gets null, and the context of later calls is ignored.
     */
    public static DeviceInfoCollector getInstance(Context context) {
        if (null == instance) {
            if (context != null) {
                synchronized (DeviceInfoCollector.class) {
                    if (null == instance && context != null)
                        instance = new DeviceInfoCollector(context);
                }
            }
        }

        return instance;
    }

    private void reset() {
    }

    /**
     * On API 23 and above the runtime grant is checked on the context; on older levels the grant
     * is checked through the package manager for this package name.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT >= 23) {// 如果 API level 是大于等于 23(Android 6.0) 时
            // 判断是否具有权限
            hasPermission = (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
        else
        {
            hasPermission = (context.getPackageManager().checkPermission(permission, context.getPackageName())== PackageManager.PERMISSION_GRANTED);
        }
        return hasPermission;
    }

    public DeviceInfo collectDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        String model = Build.MODEL;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        String imsi = "";
        if (DeviceInfoCollector.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            imei = tm.getDeviceId();
            imsi = tm.getSimSerialNumber();
        }
        String serial = Build.SERIAL;
        String mac = "";

        try {
            // A device with no wlan0 interface, or one that reports no hardware address, ends up
            // with an empty mac.
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            if (null != nif) {
                byte[] macbuf = nif.getHardwareAddress();
                StringBuilder sb = new StringBuilder();
                if (null != macbuf) {
                    for (byte b : macbuf) {
                        sb.append(String.format("", b));
                    }
                }

                if (sb.length() > 0)
                    sb.deleteCharAt(sb.length() - 1);
                mac = sb.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
            mac = "";
        }

        info.setImei(imei);
        info.setMac(mac);
        info.setSerial(serial);
        info.setModel(model);
        info.setSimSerial(imsi);
        reset();
        return info;
    }

}

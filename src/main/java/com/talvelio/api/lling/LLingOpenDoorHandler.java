/*
 * Serves as the entry point for callers. It checks and toggles the Wi‑Fi, Bluetooth and location
 * prerequisites, builds user and door-control QR strings through QRHandler and QRUtils, starts
 * door opening on a background thread, and starts device scans through DeviceScanner. One shared
 * instance is created on the first getSingle call with a non-null context. It holds the BLEAdmin
 * and the OpenDoorManager singleton used by the open path.
 */
package com.talvelio.api.lling;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import com.talvelio.api.lling.bluetooth.BLE.BLEAdmin;
import com.talvelio.api.lling.utils.AppUtils;
import com.talvelio.api.lling.utils.LLingLog;
import com.talvelio.api.lling.wifi.WifiController;
import com.ralrelia.qr.handler.QRHandler;
import com.ralrelia.qr.handler.QRUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LLingOpenDoorHandler {
    private static LLingOpenDoorHandler instance = null;
    private Context context = null;
    private QRHandler qrGenerator = null;
    private BLEAdmin bleAdmin;

    OpenDoorManager openDoorManager = null;

    private LLingOpenDoorHandler(Context context) {
        qrGenerator = new QRHandler(context);
        openDoorManager = OpenDoorManager.getInstance(context);

        this.context = context;
        bleAdmin = new BLEAdmin(context);
    }

    /**
     * All three checks always run and each failure is logged separately, so the log shows every
     * missing prerequisite; the result is true only when Wi‑Fi is enabled, Bluetooth is on and the
     * GPS provider is enabled.
     */
    public boolean checkStatus() {
        boolean isAllopenBTandW = true;
        int wifiState = WifiController.getInstance(context).getWifiState();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isOpenGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);// 判断GPS是否正常启动
        boolean isOpenBT = bleAdmin.isEnable();

        if (wifiState != WifiManager.WIFI_STATE_ENABLED) {
            Log.e("Ralrelia", "[com.talvelio.api.lling checkStatus]:Wifi未打开!!!");
            isAllopenBTandW = false;
        }

        if (!isOpenBT) {
            Log.e("Ralrelia", "[com.talvelio.api.lling checkStatus]:蓝牙未打开!!!");
            isAllopenBTandW = false;
        }

        if (!isOpenGps) {
            // 未打开位置信息
            Log.e("Ralrelia", "[com.talvelio.api.lling checkStatus]:位置信息未打开!!!");
            isAllopenBTandW = false;
        }

        return isAllopenBTandW;
    }

    /**
     * Bluetooth and Wi‑Fi are switched on directly, but location is not, so the location settings
     * screen is opened instead whenever the GPS provider is off.
     */
    public void openBluetoothWifiPosition(Context context) {
        // 蓝牙开启
        bleAdmin.openBT();
        // Wifi开启
        WifiController.getInstance(context).openWifi();
        // 位置信息开启打开

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isOpenGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);// 判断GPS是否正常启动

        if (!isOpenGps) {
            // 未打开位置信息
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    public void closeBluetoothWifi(Context context) {
        bleAdmin.closeBT();
        WifiController.getInstance(context).closeWifi();
    }

    public static LLingOpenDoorHandler getSingle(Context context) {
        if (null == instance) {
            if (context != null) {
                synchronized (LLingOpenDoorHandler.class) {
                    if (null == instance && context != null) {
                        instance = new LLingOpenDoorHandler(context);
                    }
                }
            }
        }

        return instance;
    }

    /**
     * Opening runs on a new thread named THREAD_OD so the calling thread is not held up; every
     * call starts another thread.
     */
    private void startOpenDoor(LLingOpenDoorConfig config, LLingOpenDoorStateListener listener) {
        Runnable dooropenRunnable = new OpenDoorRunnable(this, config, listener);
        new Thread(dooropenRunnable, "THREAD_OD").start();
    }

    public String createUserQR(LLingOpenDoorConfig config, int mode) {
        return qrGenerator.createUserQR(config, mode);
    }

    /**
     * 生成授权二维码
     */
    public String createDoorControlQR(String eqno, List<String> openkeys, int level, int starttime, int validityday,
                                      String userinfo) {
        List<String> idkeys = new ArrayList<String>();
        if (null != openkeys) {

            for (String openkey : openkeys) {

                // Only keys accepted by AppUtils.isValidKey are kept for the door-control QR; the
                // others are dropped here.
                boolean isRalreliaV3 = AppUtils.isValidKey(openkey);
                if (isRalreliaV3) {
                    idkeys.add(openkey);
                    LLingLog.log("V3 key:" + openkey);
                }

            }
        }

        String qrData = null;
        // If at least one key passed, a door-control QR is built from those keys. If none passed
        // but a list was given, the whole list goes into a type-2 config encoded as a mode-3 user
        // QR. A null list returns null.
        if (idkeys.size() > 0) {

            qrData = QRUtils.createDoorControlQR(context, eqno, idkeys, level, starttime, validityday, userinfo);
        } else {

            if (null != openkeys) {
                LLingOpenDoorConfig dooropenconfig = new LLingOpenDoorConfig(2,
                        openkeys.toArray(new String[openkeys.size()]));
                qrData = this.createUserQR(dooropenconfig, 3);
            }
        }

        return qrData;

    }

    public void doOpenDoor(LLingOpenDoorConfig config, LLingOpenDoorStateListener listener) {
        startOpenDoor(config, listener);
    }

    public static boolean isScanning = false;
    private Map<String, String> scanResults;

    public void scanDevices(LLingOpenDoorConfig config, BTScanStateListener listener) {
        // While the public static isScanning flag is true, a new scan is skipped and scanResults
        // keeps its previous value.
        if (!isScanning) {
            DeviceScanner deviceScanner = DeviceScanner.getInstance(context);
            scanResults = deviceScanner.scan(config, listener);
        }
    }
}

/*
 * Process-wide wrapper over WifiManager, built from the application context on the first call with
 * a non-null context, that reports the Wi-Fi state and switches Wi-Fi on or off.
 */
package com.talvelio.api.lling.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Wifi 开关
 */
public class WifiController {
    private static WifiController instance = null;
    private WifiManager wifiManager;

    private WifiController(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiController getInstance(Context context) {
        if (null == instance && null != context) {
            instance = new WifiController(context);
        }
        return instance;
    }

    /**
     * WifiManager.WIFI_STATE_*
     */
    public int getWifiState() {
        return wifiManager.getWifiState();
    }

    public boolean openWifi() {
        // Returns true at once if Wi-Fi is already on. Otherwise it returns setWifiEnabled's
        // answer, which only says the request was accepted, not that Wi-Fi is on yet.
        return wifiManager.isWifiEnabled() || wifiManager.setWifiEnabled(true);
    }

    public boolean closeWifi() {
        // The same pattern for turning off: already off counts as success.
        return !wifiManager.isWifiEnabled() || wifiManager.setWifiEnabled(false);
    }
}

/*
 * Opens a door over Wi-Fi on a background thread. It turns Wi-Fi on if needed, finds a key whose
 * device name appears among scan SSIDs, joins that open network and waits for a DHCP gateway. It
 * then sends the key's open frame over TCP to the gateway and checks the reply. A failed step
 * reports onOpenFaild with its code and returns: 3 for Wi-Fi, 5 for no device, 4 for connect or
 * I/O, and 2 for a rejected reply.
 */
package com.talvelio.api.lling.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.talvelio.api.lling.BTStateListener;
import com.talvelio.api.lling.Opener;
import com.talvelio.api.lling.utils.AppUtils;
import com.talvelio.api.lling.utils.LLingLog;
import com.ralrelia.data.model.OpenKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

/**
 * Wifi 开门（type 2）：连上门禁设备的开放热点（热点名同设备蓝牙名），向网关地址的 TCP 端口发开门帧并读应答。
 */
public class DefaultOpener implements Opener {
    /**
     * Passed to every listener call as the opening type.
     */
    private static final int TYPE = 2;
    /**
     * 门禁设备在热点上监听的端口
     */
    private static final int DOOR_PORT = 8989;
    /**
     * Timeouts in milliseconds for enabling Wi-Fi, scanning, joining and the socket.
     */
    private static final int WIFI_ON_TIMEOUT = 5000;
    private static final int SCAN_TIMEOUT = 4000;
    private static final int JOIN_TIMEOUT = 10000;
    private static final int SOCKET_TIMEOUT = 3000;

    private static DefaultOpener instance = null;
    private Context context;
    private WifiManager wifiManager;

    private DefaultOpener(Context context) {
        // The application context is kept so the process-wide instance holds no caller component.
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized DefaultOpener getInstance(Context context) {
        if (null == instance && null != context) {
            instance = new DefaultOpener(context);
        }
        return instance;
    }

    @Override
    public void open(final List<OpenKey> openKeys, int type, final BTStateListener listener) {
        // doOpen blocks on sleeps and socket I/O, so it runs off the caller's thread, and listener
        // callbacks arrive on that worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                doOpen(openKeys, listener);
            }
        }, "THREAD_OD_WIFI").start();
    }

    private void doOpen(List<OpenKey> openKeys, BTStateListener listener) {
        WifiController wifi = WifiController.getInstance(context);
        // The enable request is followed by polling, because the state changes asynchronously.
        if (wifi.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            wifi.openWifi();
            if (!waitFor(WIFI_ON_TIMEOUT, new Condition() {
                public boolean met() {
                    return wifiManager.isWifiEnabled();
                }
            })) {
                listener.onOpenFaild(3, TYPE, null, null, "Wifi打开失败!");
                return;
            }
        }

        // A one-element array lets the anonymous Condition store the key it finds.
        final OpenKey[] found = new OpenKey[1];
        final List<OpenKey> keys = openKeys;
        // Cached scan results are tried first, and a new scan is started only when none of them
        // match.
        found[0] = findDevice(keys);
        if (found[0] == null) {
            wifiManager.startScan();
            // The return value is not needed: found[0] alone decides whether a device was seen
            // within SCAN_TIMEOUT.
            waitFor(SCAN_TIMEOUT, new Condition() {
                public boolean met() {
                    found[0] = findDevice(keys);
                    return found[0] != null;
                }
            });
        }
        final OpenKey key = found[0];
        if (key == null) {
            listener.onOpenFaild(5, TYPE, null, null, "没有搜索到设备!");
            return;
        }
        listener.onFoundDevice(key.getDeviceId(), key.getMac(), TYPE);

        // The SSID is wrapped in quotes because WifiConfiguration.SSID and WifiInfo.getSSID carry
        // quoted names, and isConnected compares against getSSID.
        final String ssid = "\"" + key.getDeviceName() + "\"";
        if (!isConnected(ssid)) {
            WifiConfiguration conf = new WifiConfiguration();
            conf.SSID = ssid;
            // KeyMgmt.NONE configures an open network with no password.
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            int netId = wifiManager.addNetwork(conf);
            // addNetwork returns -1 on failure. enableNetwork with true also disables the other
            // networks so the device joins this one.
            if (netId == -1 || !wifiManager.enableNetwork(netId, true)) {
                listener.onOpenFaild(4, TYPE, key.getDeviceId(), key.getMac(), "设备连接失败!");
                return;
            }
        }
        listener.onConnectting(key.getDeviceId(), key.getMac(), TYPE);
        // The connection counts as ready only when this SSID is current and DHCP has given a
        // non-zero gateway, because the gateway is the door's address.
        if (!waitFor(JOIN_TIMEOUT, new Condition() {
            public boolean met() {
                return isConnected(ssid) && wifiManager.getDhcpInfo() != null
                        && wifiManager.getDhcpInfo().gateway != 0;
            }
        })) {
            listener.onOpenFaild(4, TYPE, key.getDeviceId(), key.getMac(), "设备连接失败!");
            return;
        }

        byte[] reply;
        try {
            reply = exchange(wifiManager.getDhcpInfo(), AppUtils.buildOpenData(key.getMac()));
        } catch (IOException e) {
            LLingLog.error("Wifi开门通信失败:" + e);
            listener.onOpenFaild(4, TYPE, key.getDeviceId(), key.getMac(), "数据通信失败！");
            return;
        }
        if (AppUtils.checkResult(key.getMac(), reply)) {
            listener.onOpenSuccess(key.getDeviceId(), key.getMac(), TYPE);
        } else {
            listener.onOpenFaild(2, TYPE, key.getDeviceId(), key.getMac(), "开门失败!");
        }
    }

    /**
     * Returns the first key, in list order, whose device name equals any scan SSID, so the list
     * order sets the priority.
     */
    private OpenKey findDevice(List<OpenKey> openKeys) {
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null || openKeys == null) {
            return null;
        }
        for (OpenKey key : openKeys) {
            for (ScanResult result : results) {
                if (key.getDeviceName().equals(result.SSID)) {
                    return key;
                }
            }
        }
        return null;
    }

    /**
     * Takes the quoted form that getSSID reports.
     */
    private boolean isConnected(String quotedSsid) {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null && quotedSsid.equals(info.getSSID());
    }

    private byte[] exchange(DhcpInfo dhcp, byte[] data) throws IOException {
        int g = dhcp.gateway;
        // The DHCP gateway int holds the first octet in its lowest byte; 0x0101A8C0 becomes
        // 192.168.1.1.
        String gateway = (g & 0xff) + "." + (g >> 8 & 0xff) + "." + (g >> 16 & 0xff) + "." + (g >> 24 & 0xff);
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(gateway, DOOR_PORT), SOCKET_TIMEOUT);
            socket.setSoTimeout(SOCKET_TIMEOUT);
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
            InputStream in = socket.getInputStream();
            byte[] buf = new byte[64];
            int n = 0;
            // 应答比开门帧多一个结果字节
            while (n < data.length + 1) {
                int r = in.read(buf, n, buf.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return Arrays.copyOf(buf, n);
        } finally {
            socket.close();
        }
    }

    private interface Condition {
        boolean met();
    }

    /**
     * Polls every 200 ms. The condition is checked before the deadline, so a condition met on the
     * last poll still counts. An interrupt gives up with false.
     */
    private static boolean waitFor(int timeout, Condition condition) {
        long end = System.currentTimeMillis() + timeout;
        while (!condition.met()) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Chooses and runs a door opener for a LLingOpenDoorConfig. open records the listener and config,
 * filters the config's keys through KeyFilter, and checks the location permission on API 23 and
 * above. dispatchOpen then asks createOpener for a BleOpener or DefaultOpener by type, and runs it
 * with a ManagerListenerAdapter as callback. That adapter reads and writes this manager's
 * package-visible listener, config, opening flag and usage counters, and may call dispatchOpen
 * again with type 2. A missing config and an unsupported type are reported as broadcast actions
 * through AppUtils.sendAction.
 */
package com.talvelio.api.lling;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.talvelio.api.lling.bluetooth.BleOpener;
import com.talvelio.api.lling.utils.AppUtils;
import com.talvelio.api.lling.utils.KeyFilter;
import com.talvelio.api.lling.utils.LLingLog;
import com.talvelio.api.lling.utils.SystemInfo;
import com.talvelio.api.lling.wifi.DefaultOpener;
import com.talvelio.api.storage.UsageStore;
import com.ralrelia.data.model.OpenKey;

import java.util.List;

public class OpenDoorManager {
    private static OpenDoorManager instance = null;
    private Context context = null;
    private KeyFilter deviceHelper = null;
    private BTStateListener callbackAdapter = null;
    BTStateListener listener = null;
    private List<OpenKey> openKeys = null;
    private String appPrefix = null;
    private boolean bleSupported = false;
    Boolean opening = false;

    UsageStore usageCache = null;
    String usageKeyPrefix = "KEY_OD_CNT";
    LLingOpenDoorConfig config = null;


    private OpenDoorManager(Context context) {
        // The constructor rejects a null context, though getInstance already skips creation when
        // given one.
        if (null == context) {
            String detailMessage = "function initConf for params:"
                    + "Context is null!";
            throw new NullPointerException(detailMessage);
        }

        this.context = context;
        callbackAdapter = new ManagerListenerAdapter(this);
        appPrefix = AppUtils.getAppPrefix(context);
        deviceHelper = new KeyFilter(context);
        bleSupported = context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE);
        // This overwrites the previous assignment: isBleAvailable repeats the feature check and
        // also applies the device compatibility rule.
        bleSupported = isBleAvailable();
        usageCache = UsageStore.getInstance(context);
    }

    public static OpenDoorManager getInstance(Context context) {
        if (null == instance) {
            if (null != context) {
                synchronized (OpenDoorManager.class) {
                    if (null == instance && null != context) {
                        instance = new OpenDoorManager(context);
                    }
                }
            }
        }

        return instance;
    }

    private boolean isBleAvailable() {
        boolean supported = context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE);
        return supported && isCompatibleDevice();
    }

    private boolean isSupportedType(int type) {
        switch (type) {
            case 1:
            case 2:
            case 8:
            case 9:
                return true;
        }
        return false;
    }


    private Opener createOpener(int type) {
        Opener opener = null;
        // Without usable BLE, every type gets DefaultOpener regardless of the switch below.
        if (!bleSupported) {
            opener = DefaultOpener.getInstance(context);
            return opener;
        }
        switch (type) {
            case 1:
                opener = BleOpener.getInstance(context);
                break;

            case 8:
                // Type 8 uses BleOpener when any filtered key has key type 3 or 5, and
                // DefaultOpener otherwise; openKeys must already have been set by open.
                for (OpenKey key : openKeys) {
                    int keyType = key.getType();
                    if ((keyType == 3) ||
                            (keyType == 5)) {
                        opener = BleOpener.getInstance(context);
                        break;
                    }
                }
                if (null == opener) {
                    opener = DefaultOpener.getInstance(context);
                }
                break;

            case 9:
                if (isUsageWithinLimit()) {
                    opener = BleOpener.getInstance(context);
                } else {
                    opener = DefaultOpener.getInstance(context);
                }
                break;
            default:
                opener = DefaultOpener.getInstance(context);
                break;
        }
        return opener;
    }

    /**
     * Returns false only when the trimmed brand equals one specific string and the system version
     * is one of the three listed ones; an empty brand or version counts as compatible.
     */
    private boolean isCompatibleDevice() {
        String sysVersion = SystemInfo.getSystemVersion();
        String sysBrand = SystemInfo.getSystemBrand();
        if (TextUtils.isEmpty(sysBrand)
                || !sysBrand.trim().equals("samsung")) {
            return true;
        } else if (TextUtils.isEmpty(sysVersion)
                || (!"4.1.2".equals(sysVersion)
                && !"4.2.2".equals(sysVersion)
                && !"4.2.1".equals(sysVersion))) {
            return true;
        }
        return false;
    }

    final void dispatchOpen(int type) {
        Opener opener = createOpener(type);
        opener.open(openKeys, type, callbackAdapter);
    }

    /**
     * 先后读取Wifi和蓝牙使用次数缓存，满足以下规则之一，则返回True
     * 1、Wifi和蓝牙使用次数均不超过50次
     * 2、Wifi使用次数比蓝牙多出不超过50
     */
    private boolean isUsageWithinLimit() {
        int wifiUsedCount = usageCache.getInt(usageKeyPrefix+"2",0);
        int bleUsedCount = usageCache.getInt(usageKeyPrefix+"1",0);
        LLingLog.log("wifiUsedCount="+wifiUsedCount+",bleUsedCount="+bleUsedCount);
        // && binds tighter than ||. With wifiUsedCount 80 and bleUsedCount 40, the first clause
        // fails but 80 − 40 = 40 ≤ 50 passes. With 120 and 60 both clauses fail, and type 9 falls
        // back to DefaultOpener.
        return (wifiUsedCount <= 50 && bleUsedCount <= 50
                || (wifiUsedCount - bleUsedCount) <= 50);
    }

    public void open(LLingOpenDoorConfig config, BTStateListener listener) {
        String sysVersion = SystemInfo.getSystemVersion();
        String sysModel = SystemInfo.getSystemModel();
        String sysBrand = SystemInfo.getSystemBrand();

        LLingLog.log("sysVersion:" + sysVersion);
        LLingLog.log("sysModel:" + sysModel);
        LLingLog.log("sysBrand:" + sysBrand);
        this.listener = listener;
        this.config = config;

        // With a null config, openKeys keeps whatever an earlier call left there, and only the
        // not-found action is broadcast.
        if (null != config) {
            openKeys = deviceHelper.filter(config.getOpenKeys(), true);
        }

        if (null == config) {
            AppUtils.sendAction(context, appPrefix + ".act.LLING_KEYS_NOFOUND_VERIFY_ERROR",
                    null);
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                // When the permission is denied for the package named by AppUtils.getAppPrefix,
                // the failure goes straight to the adapter with code 6 and nothing is dispatched.
                final int permissionCheck = context.getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, AppUtils.getAppPrefix(context));
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    callbackAdapter.onOpenFaild(
                            6,
                            config.getType(), null, null, null);
                    Log.i("BORTURN1", "check permission faild:6"+"");
                } else if (isSupportedType(config.getType()) == true) {

                    dispatchOpen(config.getType());
                } else {
                    AppUtils.sendAction(context,
                            appPrefix + ".act.OPEN_NOFOUND_OPERATOR_ERROR",
                            null);
                }
            } else if (isSupportedType(config.getType()) == true) {

                dispatchOpen(config.getType());
            } else {
                AppUtils.sendAction(context,
                        appPrefix + ".act.OPEN_NOFOUND_OPERATOR_ERROR",
                        null);
            }
         }
    }
}

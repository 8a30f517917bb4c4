/*
 * Relays BTStateListener callbacks from an opener to the listener registered on its
 * OpenDoorManager. Along the way it updates the manager's shared opening flag, its retry path and
 * its per-type usage counters.
 */
package com.talvelio.api.lling;

import com.talvelio.api.lling.utils.LLingLog;

class ManagerListenerAdapter implements BTStateListener {
    final OpenDoorManager manager;

    ManagerListenerAdapter(OpenDoorManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectting(String bleMinor, String name, int type) {
        if (manager.listener != null) {
            manager.listener.onConnectting(bleMinor, name, type);
        }
    }

    @Override
    public void onFoundDevice(String bleMinor, String name, int type) {
        if (manager.listener != null) {
            manager.listener.onFoundDevice(bleMinor, name, type);
        }
    }

    @Override
    public void onOpenFaild(int errCode, int mode, String blecode, String extra,
                            String bleName) {

        LLingLog.log("onOpenFaild************1");
        // Code 6 is what OpenDoorManager.open passes when the coarse-location permission is not
        // granted, and it is forwarded whatever the mode.
        if (errCode == 6) {
            manager.listener.onOpenFaild(errCode, mode, blecode, extra, bleName);
        } else if (mode == 2) {
            if (manager.listener != null) {
                manager.listener.onOpenFaild(errCode, mode, blecode, extra, bleName);
            }
            manager.opening = false;
        } else if (mode == 1) {
            LLingLog.log("onOpenFaild************2");
            // For config types 8 and 9, a failed mode-1 attempt retries through dispatchOpen(2),
            // so the failure is not reported and opening stays set; other types report the failure
            // and clear the flag.
            if( manager.config.getType() == 9 ||
                    manager.config.getType() == 8) {
                LLingLog.log("");
                manager.dispatchOpen(2);
            } else {
                manager.opening = false;
                manager.listener.onOpenFaild(errCode, mode, blecode, extra, bleName);
            }
        }

    }

    @Override
    public void onOpenSuccess(String bluid, String name, int type) {
        if (manager.listener != null) {
            manager.listener.onOpenSuccess(bluid, name, type);
        }
        manager.opening = false;

        // Successful opens under types 8 and 9 increment a counter keyed by prefix plus the
        // callback type, for example KEY_OD_CNT1 after a type-1 success, which isUsageWithinLimit
        // later reads.
        if (null != manager.config && (manager.config.getType() == 9
                || manager.config.getType() == 8)) {
            String usageCacheKey = manager.usageKeyPrefix+type;
            int usageCnt = manager.usageCache.getInt(usageCacheKey,0);
            manager.usageCache.putInt(usageCacheKey,usageCnt+1);
            LLingLog.log("cache="+manager.usageKeyPrefix+type+",value="+manager.usageCache.getInt(usageCacheKey,0));
        }
    }

}

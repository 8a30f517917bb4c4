/*
 * Parses server key strings into OpenKey objects. Each string is checked with AppUtils.isValidKey,
 * split on colons into device id, MAC and type, and, if requested, only the first key per device
 * id is kept.
 */
package com.talvelio.api.lling.utils;

import android.content.Context;

import com.ralrelia.data.model.OpenKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 把服务器下发的钥匙串（设备编号:设备MAC:钥匙类型）解析为钥匙，格式不对的丢弃
 */
public class KeyFilter {
    public KeyFilter(Context context) {
    }

    /**
     * @param distinct 同一设备只保留第一把钥匙
     */
    public List<OpenKey> filter(String[] keys, boolean distinct) {
        List<OpenKey> openKeys = new ArrayList<OpenKey>();
        Set<String> devices = new HashSet<String>();
        // A null array gives an empty list.
        if (keys == null) {
            return openKeys;
        }
        for (String key : keys) {
            if (!AppUtils.isValidKey(key)) {
                LLingLog.debug("无效钥匙:" + key);
                continue;
            }
            String[] parts = key.trim().split(":");
            // Set.add returns false for a device id already seen, so later keys for that device
            // are skipped. Invalid keys never enter the set.
            if (distinct && !devices.add(parts[0])) {
                continue;
            }
            // The MAC is stored uppercase. The regex limits the type to two digits, so parseInt
            // cannot overflow.
            openKeys.add(new OpenKey(parts[0], parts[1].toUpperCase(), Integer.parseInt(parts[2])));
        }
        return openKeys;
    }
}

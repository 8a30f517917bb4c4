/*
 * Immutable pairing of an opening type and the raw key strings; the array is stored and returned
 * as given, not copied.
 */
package com.talvelio.api.lling;

/**
 * 开门配置：type 1 蓝牙，2 Wifi，8 有蓝牙钥匙时用蓝牙，9 按使用次数先蓝牙后Wifi
 */
public class LLingOpenDoorConfig {
    private int type;
    private String[] openKeys;

    public LLingOpenDoorConfig(int type, String[] openKeys) {
        this.type = type;
        this.openKeys = openKeys;
    }

    public int getType() {
        return type;
    }

    public String[] getOpenKeys() {
        return openKeys;
    }
}

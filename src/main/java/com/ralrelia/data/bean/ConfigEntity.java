/*
 * An immutable holder for the header values that callers pass to ConfigSection to build the start
 * of a QR payload. Every field is set once in the constructor and only read back through getters.
 */
package com.ralrelia.data.bean;

/**
 * 二维码头部配置
 */
public class ConfigEntity {
    /**
     * head and group carry codes chosen by the caller: QRHandler stores the open mode and the
     * config type here, while QRUtils stores the authorization level with group 0.
     */
    private int head;
    private int group;
    private int interval;
    private long beginTime;
    private int validDuration;
    /**
     * QRHandler sets validCount to 1 for a single use; QRUtils passes 0.
     */
    private int validCount;
    private int status;
    private int indexVersion;

    /**
     * @param beginTime     开始时间（毫秒）
     * @param validDuration 有效时长，indexVersion 0 为分钟，1 为秒
     */
    public ConfigEntity(int head, int group, int interval, long beginTime, int validDuration, int validCount,
                        int status, int indexVersion) {
        this.head = head;
        this.group = group;
        this.interval = interval;
        this.beginTime = beginTime;
        this.validDuration = validDuration;
        this.validCount = validCount;
        this.status = status;
        this.indexVersion = indexVersion;
    }

    public int getHead() {
        return head;
    }

    public int getGroup() {
        return group;
    }

    public int getInterval() {
        return interval;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getValidDuration() {
        return validDuration;
    }

    public int getValidCount() {
        return validCount;
    }

    public int getStatus() {
        return status;
    }

    public int getIndexVersion() {
        return indexVersion;
    }
}

/*
 * Packs a configuration record into a fixed-width hexadecimal string stored in content, with its
 * length stored in length. Head, group and valid count take two hex digits each, and begin and end
 * time take seven hex digits of whole minutes. The current system time takes eleven hex digits of
 * milliseconds, followed by four trailing digits, for 35 characters in every case. The second
 * constructor reads the values from a ConfigEntity and uses priority 0.
 */
package com.ralrelia.qr.section;

import com.talvelio.api.lling.utils.LLingLog;
import com.talvelio.api.lling.utils.ntp.NetworkTime;
import com.ralrelia.data.bean.ConfigEntity;
import com.ralrelia.qr.util.TimeUtils;

public class ConfigSection extends BaseSection {

    private String colorHex = "FFFFFF";//口令有效颜色，6位，背景白色效果
    private int offset = 0;
    private int scale = 1;
    private String headSpace = "0000";//其他预留时间
    private String head;
    private String group;
    private int interval;
    private String beginTime;
    private String endTime;
    private String timeStamp;
    private String validCount;
    private String currentTime;
    private String priority;
    private String status;

    public ConfigSection(int head, int group, int interval, long beginTime, int validDuration, int validCount, int priority, int status, int indexVersion) {
        // 固定
        this.head = TimeUtils.toPaddedHex(head, 2);
        // 固定
        this.group = TimeUtils.toPaddedHex(group, 2);
        this.interval = interval;
        // The 60L makes the product long, so a large duration in minutes can't overflow int. This
        // value also stands for any indexVersion other than 0 or 1.
        long endTime = beginTime + validDuration * 60L * 1000;
        // indexVersion 0: validDuration in minutes, 1: in seconds
        switch (indexVersion){
        case 0:
            endTime = beginTime + validDuration * 60L * 1000;
            break;
        case 1:
            // Example: validDuration 5 gives 300000 ms after beginTime for version 0 but 5000 ms
            // for version 1.
            endTime = beginTime + validDuration * 1000L;
            break;
        }

        long currentTime = System.currentTimeMillis();
        //固定
        this.beginTime = TimeUtils.toPaddedHexLong(beginTime / (1000 * 60), 7);
        //固定
        this.endTime = TimeUtils.toPaddedHexLong(endTime / (1000 * 60), 7);
        LLingLog.debug("LHYYYYYYYYYY", "---V5----beginTime:" + this.beginTime + " size:" + this.beginTime.length());
        //固定
        this.timeStamp = TimeUtils.toPaddedHexLong(currentTime, 11);
        LLingLog.debug("LHYYYYYYYYYY", "---V5----timeStamp:" + this.timeStamp + " size:" + this.timeStamp.length());
        //固定
        this.validCount = TimeUtils.toPaddedHex(validCount, 2);
        LLingLog.debug("LHYYYYYYYYYY", "---V5----validCount:" + this.validCount + " size:" + this.validCount.length());
       //固定
        this.currentTime = TimeUtils.toPaddedHexLong(NetworkTime.isInitialized() ? NetworkTime.now().getTime() : System.currentTimeMillis(), 11);
        this.priority = TimeUtils.toPaddedHex(priority, 1);
        this.status = TimeUtils.toPaddedHex(status, 1);

        // The order of appends fixes each field's offset, e.g. begin time sits at characters 6 to
        // 12 and the timestamp at 20 to 30.
        StringBuilder b = new StringBuilder();
        b.append(this.head);
        b.append(this.group);
        b.append(this.validCount);
        b.append(this.beginTime);
        b.append(this.endTime);
        b.append(this.timeStamp);
        switch (indexVersion){
            case 0:
                b.append(this.headSpace);
                LLingLog.debug("LHYYYYYYYYYY", "---V5----headspace:" + this.headSpace + " size:" + this.headSpace.length());
                break;
            case 1:
                // Whole-minute begin and end times drop seconds, so version 1 adds them here: the
                // begin time's second of the minute in the local time zone, and the duration
                // modulo 60. For example, 90 seconds gives 30, written as "1e".
                int beginTimeNum = TimeUtils.getSeconds(beginTime);
                int validDurationNum = TimeUtils.modSixty(validDuration);
                String beginSpace = TimeUtils.toPaddedHex(beginTimeNum, 2);
                String endSpace = TimeUtils.toPaddedHex(validDurationNum, 2);
                b.append(beginSpace);
                LLingLog.debug("LHYYYYYYYYYY", "---V5----beginSpace:" + beginSpace + " size:" + beginSpace.length());
                b.append(endSpace);
                LLingLog.debug("LHYYYYYYYYYY", "---V5----endSpace:" + endSpace + " size:" + endSpace.length());
                break;
            default:
                b.append(this.headSpace);
                break;
        }
        this.content = b.toString();
        LLingLog.info("ConfigSection.content=" + this.content);
        this.length = content.length();
        LLingLog.info("ConfigSection.len=" + this.length);
    }
     public ConfigSection(ConfigEntity entity){
         this(entity.getHead(),entity.getGroup(),entity.getInterval(),entity.getBeginTime(),entity.getValidDuration(),entity.getValidCount(),0,entity.getStatus(),entity.getIndexVersion());
     }
}

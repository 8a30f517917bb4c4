/*
 * One morning-reading item. getReadTimeFormat turns the stored millisecond date into a day string
 * on request.
 */
package com.jalmetec.mycommunity.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 早读信息实体类
 */
public class MorningRead extends Entity {
    int id;
    String title;
    long readingTime; //早读日期，毫秒
    int type; //0：readingContent为HTML内容，其他：打开url
    String readingContent;
    String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getReadingTime() {
        return readingTime;
    }

    /**
     * readingTime as yyyy-MM-dd in the device time zone.
     */
    public String getReadTimeFormat() {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. For example, readingTime 0 gives 1970-01-01 in UTC and 1969-12-31 in zones west
        // of UTC.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return sDateFormat.format(new Date(readingTime));
    }

    public int getType() {
        return type;
    }

    public String getReadingContent() {
        return readingContent;
    }

    public String getUrl() {
        return url;
    }
}

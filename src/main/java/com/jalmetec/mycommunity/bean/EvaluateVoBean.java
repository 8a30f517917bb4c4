/*
 * Holds one evaluation, with content, a creation time, an id and a level, and can be passed
 * through an Android Parcel. Getters turn missing values into defaults: empty text, -1 for the
 * level and time, and an empty formatted date. Values are written to the Parcel and read back in
 * the same order, and the two methods must stay in step.
 */
package com.jalmetec.mycommunity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 评价的实体类
 */
public class EvaluateVoBean implements Parcelable {

    /**
     * Typed Object, but getContent only ever returns a String, or "" for anything else.
     */
    private Object content;
    private Long createTime;
    private int id;
    private Integer level;

    protected EvaluateVoBean(Parcel in) {
        // Reads content, time, id and level in the order writeToParcel wrote them; changing one
        // order without the other mixes up the values.
        content = in.readValue(null);
        createTime = (Long) in.readValue(null);
        id = in.readInt();
        level = (Integer) in.readValue(null);
    }

    public static final Creator<EvaluateVoBean> CREATOR = new Creator<EvaluateVoBean>() {
        @Override
        public EvaluateVoBean createFromParcel(Parcel in) {
            return new EvaluateVoBean(in);
        }

        @Override
        public EvaluateVoBean[] newArray(int size) {
            return new EvaluateVoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes getContent rather than the field, so non-String content comes back from the
        // Parcel as "".
        dest.writeValue(getContent());
        dest.writeValue(createTime);
        dest.writeInt(id);
        dest.writeValue(level);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        // A missing level reads as -1, so callers must treat -1 as unset.
        return level == null ? -1 : level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getContent() {
        return content == null || !(content instanceof String) ? "" : (String) content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        // A missing time reads as -1, which getCreateTime_Format treats as no date.
        return createTime == null ? -1 : createTime;
    }

    public String getCreateTime_Format() {
        long timestamp = getCreateTime();
        String date = "";
        // Only positive millisecond stamps are formatted; for example -1 or 0 gives "", and a
        // valid stamp gives text like yyyy-MM-dd HH:mm in the device's time zone.
        if (timestamp > 0) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = sDateFormat.format(new Date(timestamp));
        }
        return date;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

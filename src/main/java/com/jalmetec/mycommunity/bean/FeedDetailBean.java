/*
 * Holds one feedback-handling record, with user name, handling content, status, time, level and
 * images, for display. Its getters turn missing or wrongly typed values into safe defaults: "" for
 * text, -1 for the level and an empty list for images. The time is kept as a millisecond stamp,
 * and getDealTime_Format produces a display string from it.
 */
package com.jalmetec.mycommunity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmetec.mycommunity.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedDetailBean implements Parcelable {

    private Object userName;
    private Object dealContent;
    private Object dealStatus;
    private Long dealTime;
    private Integer level;
    private List<Object> images;

    protected FeedDetailBean(Parcel in) {
    }

    public static final Creator<FeedDetailBean> CREATOR = new Creator<FeedDetailBean>() {
        @Override
        public FeedDetailBean createFromParcel(Parcel in) {
            return new FeedDetailBean(in);
        }

        @Override
        public FeedDetailBean[] newArray(int size) {
            return new FeedDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public String getUserName() {
        // Returns "" when the value is null or not a String, so numbers or objects that were set
        // never reach the caller.
        return userName == null || !(userName instanceof String) ? "" : (String) userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public String getDealContent() {
        return dealContent == null || !(dealContent instanceof String) ? "" : (String) dealContent;
    }

    public void setDealContent(Object dealContent) {
        this.dealContent = dealContent;
    }

    public String getDealStatus() {
        // The status follows the same rule: a non-String value such as a number reads as "".
        return dealStatus == null || !(dealStatus instanceof String) ? "" : (String) dealStatus;
    }

    public void setDealStatus(Object dealStatus) {
        this.dealStatus = dealStatus;
    }

    public Long getDealTime() {
        // Logs the raw value on every call; the returned Long may be null.
        LogUtil.e("timer======" + dealTime);
        return dealTime;
    }

    public String getDealTime_Format() {

        String date = "";
        // Null, zero and negative stamps give ""; any other value is formatted as yyyy-MM-dd
        // HH:mm.
        if (dealTime != null && dealTime > 0) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = sDateFormat.format(new Date(dealTime));
        }
        return date;
    }

    public void setDealTime(Long dealTime) {
        this.dealTime = dealTime;
    }

    public Integer getLevel() {
        // A missing level reads as -1 through auto-unboxing and reboxing.
        return level == null ? -1 : level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * Builds a new list each call with only the String elements; for example ["a", null, 5] gives
     * ["a"], and a null list gives an empty list.
     */
    public ArrayList<String> getImages() {

        ArrayList<String> strings = new ArrayList<>();
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                Object o = images.get(i);
                if (o != null && o instanceof String) {
                    strings.add((String) o);
                }
            }
        }
        return strings;
    }

    public void setImages(List<Object> images) {
        this.images = images;
    }
}

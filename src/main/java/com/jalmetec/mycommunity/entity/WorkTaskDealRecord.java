/*
 * Record of one handler's work on a task. Raw int codes and millisecond times are stored, and
 * converted only on the way out: status codes go through WorkTask enum factories, and times go
 * through one formatter that leaves unset times blank.
 */
package com.jalmetec.mycommunity.entity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 工单处理记录：一个处理人（执行人或检查人）对工单的接单与反馈
 */
public class WorkTaskDealRecord extends Entity {

    /**
     * 0：执行人 1：检查人
     */
    private int attachedStatus;
    /**
     * 0：未接受 1：已接受 2：已处理 3：已拒绝
     */
    private int dealStatus;
    private String userId;
    private String userName;
    /**
     * 接单时间
     */
    private long takeTime;
    /**
     * 反馈时间
     */
    private long dealTime;
    /**
     * 反馈内容
     */
    private String dealContent;
    /**
     * 1：已完成 0：未完成
     */
    private int finishStatus;
    /**
     * 反馈图片（相对地址）
     */
    private ArrayList<String> images;

    public int getAttachedStatus() {
        return attachedStatus;
    }

    /**
     * Converts the stored code with WorkTaskState.fromInt on every call instead of keeping an enum
     * field.
     */
    public WorkTask.WorkTaskState getDealStatus() {
        return WorkTask.WorkTaskState.fromInt(dealStatus);
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getTakeTime_Format() {
        return format(takeTime);
    }

    public String getDealTime_Format() {
        return format(dealTime);
    }

    public String getDealContent() {
        return dealContent;
    }

    public WorkTask.WorkTaskFinishState getFinishStatus() {
        return WorkTask.WorkTaskFinishState.fromInt(finishStatus);
    }

    public ArrayList<String> getImages() {
        return images;
    }

    private static String format(long time) {
        String ret = "";
        // Zero means the time was never set, so it becomes an empty string rather than the 1970
        // epoch date.
        if (time != 0) {
            // The device time zone applies. For example, 60000 formats as 1970-01-01 00:01 in UTC.
            ret = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
        }
        return ret;
    }
}

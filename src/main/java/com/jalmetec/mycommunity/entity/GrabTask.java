/*
 * Models a grab-order repair task and turns its raw fields into display values. Status integers
 * become GrabTaskState or GrabTaskFinishState through their fromInt methods, timestamps become
 * formatted strings, and the owner address is expanded with the community name. Feedback recorded
 * after the work lives in the private nested HomeMaintenanceHistory, whose fields only this class
 * reads. Its getters fall back to 0, empty text, null or an empty list when no history is present.
 * Resident details come from UserBaseInfo, which its getters read without a null check.
 */
package com.jalmetec.mycommunity.entity;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GrabTask extends Entity {

    /**
     * 抢单任务id
     */
    private int id;
    /**
     * 抢单任务的标题
     */
    private String title;

    /**
     * 抢单任务的生成时间
     */
    private long createTime;

    /**
     * 小区id
     */
    private String communityId;

    /**
     * 抢单任务的简介
     */
    private String content;
    /**
     * 维修类型
     */
    private String workOrderType;
    /**
     * 维修类型
     */
    private String workOrderName;

    /**
     * 维修编号
     */
    private String workOrderNumber;

    /**
     * 抢单任务的命令状态 1：已抢单 2：派单 3：已接单 4：已完成
     */
    private int status;

    /**
     * 抢单完成后的状态 2:已完成 3：未完成
     */
    private int historyStatus;
    /**
     * 住户基本信息实体
     */
    private UserBaseInfo userBaseInfo;

    /**
     * 抢单任务的图片加载地址
     */
    private ArrayList<String> imageUrls;

    /**
     * Null when the task has no completion feedback. Every getFeedBack* method and getFittings
     * checks for null before reading it.
     */
    private HomeMaintenanceHistory homeMaintenanceHistory;

    private HomeMaintenanceEvaluate homeMaintenanceEvaluate;
    /**
     * These flat fields sit beside userBaseInfo and are written through setters. getOwnerAddress
     * combines communityName with ownerAddress.
     */
    private String communityName;
    private String ownerName;
    private String ownerAddress;
    private String mobilePhone;

    /**
     * 抢单完成后的反馈类
     */
    private class HomeMaintenanceHistory implements java.io.Serializable {

        /**
         * 维修人员的id
         */
        private int id;
        /**
         * 维修人员的姓名
         */
        private String executorName;

        /**
         * 维修人员完成维修的时间
         */
        private long serviceEndTime;
        /**
         * 维修人员反馈的内容
         */
        private String content;
        /**
         * 维修人员反馈时选择的图片集合的地址(只要有一张图片就不为空)
         */
        private ArrayList<String> imageUrls;
        /**
         * 维修人员维修的任务是否完成 2:完成 3：未完成
         */
        private int status;

        /**
         * 维修任务在完成之后的维修人员使用的材料集合
         */
        private ArrayList<HomeMaintenanceFittings> homeMaintenanceFittings;


    }

    /**
     * 住户的基本信息
     */

    public class UserBaseInfo implements java.io.Serializable {
        /**
         * 住户的联系信息
         */
        private String mobilePhone;
        /**
         * 业主的真实姓名
         */
        private String userName;

        /**
         * 业主的维修地址
         */
        private String buildingAddress;


        /**
         * 小区的名字
         */
        private String communityName;

        /**
         * Because the constructor is private, no code outside GrabTask can construct this type. It
         * declares no setters, so its fields change only by means other than its own methods.
         */
        private UserBaseInfo() {
        }
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * Writes the top-level mobilePhone field. getMobilePhone reads userBaseInfo.mobilePhone
     * instead, so a value set here is not what that getter returns.
     */
    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * Builds a display address by prefixing each comma-separated part with communityName and
     * joining the parts with newlines; a value without commas gets the prefix once. Example:
     * communityName "Park" and ownerAddress "1-101,2-202" give "Park1-101\nPark2-202". Each part
     * is also written to the log. ownerAddress must be set, because split is called on it first.
     */
    public String getOwnerAddress() {

        String[] address = ownerAddress.split(",");
        String Address2="";
        if(ownerAddress.contains(",")){
            for(int i=0;i<address.length;i++){
                Log.i("ssss","======="+address[i]);
                // The last part gets no trailing newline, so the joined result does not end with
                // one.
                if(i==address.length-1){
                    Address2=Address2+communityName+address[i];
                }else{
                    Address2=Address2+communityName+address[i]+"\n";
                }
            }
        }else{
            Address2=communityName+ownerAddress;
        }
        return Address2;
    }

    public void setOwnerAddress(String ownerAddress) {
        this.ownerAddress = ownerAddress;
    }

    public int getId() {
        return id;
    }


    public String getTitle() {
        return title;
    }

    /**
     * Returns "" when createTime is 0, which is treated as unset. Otherwise it formats createTime
     * as milliseconds since the epoch, using the caller's SimpleDateFormat pattern (such as
     * "yyyy-MM-dd") in the default time zone. A new formatter is built on every call.
     */
    public String getTime_Format(String format) {
        String dateString = "";
        if (createTime != 0) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
            dateString = sDateFormat.format(new Date(createTime));
        }

        return dateString;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getContent() {
        return content;
    }

    public String getWorkOrderType() {
        return workOrderType;
    }

    /**
     * Returns workOrderName, while getWorkOrderType returns the separate workOrderType field.
     */
    public String getWorkOrderTypeEx() {
        return workOrderName;
    }


    public String getWorkOrderNumber() {
        return workOrderNumber;
    }

    /**
     * Converts the raw status through GrabTaskState.fromInt, so any code outside 1–4, including
     * the unset 0, comes back as WAS_GPROCESS.
     */
    public GrabTaskState getStatus() {
        GrabTaskState state = GrabTaskState.fromInt(status);
        return state;
    }

    /**
     * 2 gives FINISH. Anything else gives UNFINISH, including the default 0 when historyStatus was
     * never filled.
     */
    public GrabTaskFinishState getHistoryStatus() {
        GrabTaskFinishState state = GrabTaskFinishState.fromInt(historyStatus);
        return state;
    }

    public UserBaseInfo getUserBaseInfo() {
        return userBaseInfo;
    }

    /**
     * This getter and the next two read straight through userBaseInfo, so it must be non-null. The
     * feedback getters below do check for null.
     */
    public String getUserName() {
        return userBaseInfo.userName;

    }

    public String getMobilePhone() {
        return userBaseInfo.mobilePhone;
    }


    /**
     * Joins community name and building address with a newline, for example "Park\n3-101".
     */
    public String getBuildingAddress() {
        return userBaseInfo.communityName + "\n" + userBaseInfo.buildingAddress;
    }

    public int getFeedBackId() {
        return homeMaintenanceHistory != null ? homeMaintenanceHistory.id : 0;
    }

    public String getFeedBackContent() {
        return homeMaintenanceHistory != null ? homeMaintenanceHistory.content : "";
    }

    /**
     * Turns the feedback status code into its label through GrabTaskFinishState. 2 gives the
     * finished text, every other code gives the unfinished text, and no history gives "".
     */
    public String getFeedBackStatus() {
        return homeMaintenanceHistory != null ? GrabTaskFinishState.fromInt(homeMaintenanceHistory.status).getString() : "";
    }

    public String getFeedBackName() {
        return homeMaintenanceHistory != null ? homeMaintenanceHistory.executorName : "";
    }

    /**
     * Unlike getTime_Format, there is no zero check here. A history whose serviceEndTime is 0
     * formats as the epoch date; only a missing history yields "".
     */
    public String getFeedBackTime(String format) {
        String dateString = "";
        if (homeMaintenanceHistory != null) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
            dateString = sDateFormat.format(new Date(homeMaintenanceHistory.serviceEndTime));
        }

        return dateString;
    }

    /**
     * Returns null, not an empty list, when there is no history. getFittings below returns an
     * empty list in that case instead.
     */
    public ArrayList<String> getFeedBackImage() {
        return homeMaintenanceHistory != null ? homeMaintenanceHistory.imageUrls : null;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Each call without a history gets a fresh empty list, so adding to it changes nothing this
     * task holds.
     */
    public ArrayList<HomeMaintenanceFittings> getFittings() {
        return homeMaintenanceHistory != null ? homeMaintenanceHistory.homeMaintenanceFittings : new ArrayList<HomeMaintenanceFittings>();
    }

    public HomeMaintenanceEvaluate getHomeMaintenanceEvaluate() {
        return homeMaintenanceEvaluate;
    }

    /**
     * 抢单任务的命令状态 1：已抢单 2：派单 3：已接单 4：已完成
     */
    public enum GrabTaskState {
        /**
         * 已抢单
         */
        WAS_GRAB,
        /**
         * 已派单
         */
        WAS_SEND,
        /**
         * 已接受
         */
        WAS_GACCEPT,
        /**
         * 已完成
         */
        WAS_GPROCESS,
        /**
         * 未知
         */
        UNKNOW;

        /**
         * Maps the four known states to codes 1–4 and UNKNOW to 5.
         */
        public int toInt() {
            int state = 0;
            if (this == WAS_GRAB) {
                state = 1;
            } else if (this == WAS_SEND) {
                state = 2;
            } else if (this == WAS_GACCEPT) {
                state = 3;
            } else if (this == WAS_GPROCESS) {
                state = 4;
            } else {
                state = 5;
            }

            return state;
        }

        /**
         * Codes 1–4 map to their constants. Every other value, including 0 and 5, maps to
         * WAS_GPROCESS, so this method never returns UNKNOW.
         */
        public static GrabTaskState fromInt(int state) {
            GrabTaskState g_state = GrabTaskState.WAS_GPROCESS;
            switch (state) {
                case 1:
                    g_state = GrabTaskState.WAS_GRAB;
                    break;
                case 2:
                    g_state = GrabTaskState.WAS_SEND;
                    break;
                case 3:
                    g_state = GrabTaskState.WAS_GACCEPT;
                    break;
                case 4:
                    g_state = GrabTaskState.WAS_GPROCESS;
                    break;
                default:
                    g_state = GrabTaskState.WAS_GPROCESS;
                    break;
            }

            return g_state;
        }
    }

    /**
     * 抢单完成后的反馈状态 2:已完成 3：未完成
     */
    public enum GrabTaskFinishState {
        /**
         * 未完成
         */
        UNFINISH,
        /**
         * 已完成
         */
        FINISH;

        public int toInt() {
            int state = 0;
            if (this == UNFINISH) {
                state = 3;
            } else if (this == FINISH) {
                state = 2;
            } else {
                state = 3;
            }

            return state;
        }

        /**
         * Supplies the label shown by getFeedBackStatus.
         */
        public String getString() {
            if (this == FINISH) {
                return "已完成";
            } else if (this == UNFINISH) {
                return "未完成";
            }
            return "";
        }

        /**
         * Only 2 yields FINISH. 3 and every unlisted value yield UNFINISH.
         */
        public static GrabTaskFinishState fromInt(int state) {
            GrabTaskFinishState gf_state = GrabTaskFinishState.UNFINISH;
            switch (state) {
                case 2:
                    gf_state = GrabTaskFinishState.FINISH;
                    break;
                case 3:
                    gf_state = GrabTaskFinishState.UNFINISH;
                    break;
                default:
                    gf_state = GrabTaskFinishState.UNFINISH;
                    break;
            }

            return gf_state;
        }
    }


    /**
     * 维修任务的命令状态 1：已接单 2：已完成
     */
    public enum WorkTaskState {
        /**
         * 已接单
         */
        WAS_ACCEPT,
        /**
         * 已完成
         */
        WAS_PROCESS,
        /**
         * 未知
         */
        UNKNOW;

        public int toInt() {
            int state = 0;
            if (this == WAS_ACCEPT) {
                state = 1;
            } else if (this == WAS_PROCESS) {
                state = 2;
            } else {
                state = 3;
            }

            return state;
        }

        /**
         * Unlike GrabTaskState.fromInt, codes other than 1 and 2 give UNKNOW. Since toInt gives 3
         * for UNKNOW, every constant survives a toInt/fromInt round trip.
         */
        public static WorkTaskState fromInt(int state) {
            WorkTaskState g_state = WorkTaskState.UNKNOW;
            switch (state) {
                case 1:
                    g_state = WorkTaskState.WAS_ACCEPT;
                    break;
                case 2:
                    g_state = WorkTaskState.WAS_PROCESS;
                    break;
                default:
                    g_state = WorkTaskState.UNKNOW;
                    break;
            }

            return g_state;
        }
    }
}

/*
 * Mutable form for a visitor-pass request. A screen fills it through setters and can read most
 * values back through getters.
 */
package com.jalmetec.mycommunity.entity;

/**
 * 访客授权信息，字段名即 getVisitorPassport 请求的 JSON 键
 */
public class VisitorAuthorizeEntiy extends Entity {

    private String userId;
    private String visitorName;
    private String visitorTelephone;
    /**
     * 开始、结束时间（毫秒）
     */
    private String startTime;
    /**
     * Kept as text like startTime. Compare the two as numbers, because digit strings of different
     * lengths sort wrongly as text.
     */
    private String endTime;
    /**
     * 可用次数
     */
    private int effecNumber;
    /**
     * 访客性别选项的索引
     */
    private int visitorGender;
    /**
     * 是否开车选项的索引
     */
    private int isDrive;
    private String visitorPurpose;

    /**
     * The only field with a setter but no getter, so userId cannot be read back through this
     * class.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getVisitorTelephone() {
        return visitorTelephone;
    }

    public void setVisitorTelephone(String visitorTelephone) {
        this.visitorTelephone = visitorTelephone;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getEffecNumber() {
        return effecNumber;
    }

    public void setEffecNumber(int effecNumber) {
        this.effecNumber = effecNumber;
    }

    public int getVisitorGender() {
        return visitorGender;
    }

    public void setVisitorGender(int visitorGender) {
        this.visitorGender = visitorGender;
    }

    public int getIsDrive() {
        return isDrive;
    }

    public void setIsDrive(int isDrive) {
        this.isDrive = isDrive;
    }

    public String getVisitorPurpose() {
        return visitorPurpose;
    }

    public void setVisitorPurpose(String visitorPurpose) {
        this.visitorPurpose = visitorPurpose;
    }
}

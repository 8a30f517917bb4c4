/*
 * Holds the data for adding one visitor record: the visitor and their ID and phone, the visit
 * type, time, reason and address, the person visited, companions and image references, plus a
 * token. It is a plain bean filled either through the all-arguments constructor or through the
 * setters, and it is Serializable through Entity.
 */
package com.jalmetec.mycommunity.entity;

import java.util.List;

/**
 * 添加拜客单实体类<br/>
 */

public class AddVistordsOrders extends Entity {
    /**
     * These codes are the values meant for visitorType; that field is a plain int, and nothing
     * here rejects other values.
     */
    public static final int VISTORDS_TYPE_VISTING= 0;     //来访
    public static final int VISTORDS_TYPE_PROJECT= 1;     //工程
    public static final int VISTORDS_TYPE_SEVERS= 2;      //服务

    /**
     * Carried alongside the visit data; the class only stores and returns it.
     */
    private String token;
    private String visitorName;
    private String idCardNo;
    private String visitorMobilePhone;
    private int visitorType;
    private String visitTime;
    private String visitReason;
    private String visitedObject;
    private String visitedObjectPhone;
    private String visitAddress;
    /**
     * Companions as a single string, kept separately from the count in entourageNum.
     */
    private String entourage;
    /**
     * The default of 1 holds only with the no-argument constructor; the full constructor
     * overwrites it with whatever is passed, including 0.
     */
    private int entourageNum=1;
    /**
     * The list reference is stored as given, so later changes to the caller's list show up here
     * too.
     */
    private List<String> images;

    public AddVistordsOrders() {
    }

    /**
     * Assigns every field directly with no checks, so null strings and any visitorType value are
     * kept as passed.
     */
    public AddVistordsOrders(String token, String visitorName, String idCardNo,
                             String visitorMobilePhone, int visitorType, String visitTime,
                             String visitReason, String visitedObject, String visitedObjectPhone,
                             String visitAddress, String entourage, int entourageNum, List<String> images) {
        this.token = token;
        this.visitorName = visitorName;
        this.idCardNo = idCardNo;
        this.visitorMobilePhone = visitorMobilePhone;
        this.visitorType = visitorType;
        this.visitTime = visitTime;
        this.visitReason = visitReason;
        this.visitedObject = visitedObject;
        this.visitedObjectPhone = visitedObjectPhone;
        this.visitAddress = visitAddress;
        this.entourage = entourage;
        this.entourageNum = entourageNum;
        this.images = images;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getVisitorMobilePhone() {
        return visitorMobilePhone;
    }

    public void setVisitorMobilePhone(String visitorMobilePhone) {
        this.visitorMobilePhone = visitorMobilePhone;
    }

    public int getVisitorType() {
        return visitorType;
    }

    /**
     * Accepts any int, not only the VISTORDS_TYPE codes above.
     */
    public void setVisitorType(int visitorType) {
        this.visitorType = visitorType;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getVisitReason() {
        return visitReason;
    }

    public void setVisitReason(String visitReason) {
        this.visitReason = visitReason;
    }

    public String getVisitedObject() {
        return visitedObject;
    }

    public void setVisitedObject(String visitedObject) {
        this.visitedObject = visitedObject;
    }

    public String getVisitedObjectPhone() {
        return visitedObjectPhone;
    }

    public void setVisitedObjectPhone(String visitedObjectPhonel) {
        this.visitedObjectPhone = visitedObjectPhonel;
    }

    public String getVisitAddress() {
        return visitAddress;
    }

    public void setVisitAddress(String visitAddress) {
        this.visitAddress = visitAddress;
    }

    public String getEntourage() {
        return entourage;
    }

    public void setEntourage(String entourage) {
        this.entourage = entourage;
    }

    public int getEntourageNum() {
        return entourageNum;
    }

    /**
     * No range check, so zero or negative counts are stored unchanged.
     */
    public void setEntourageNum(int entourageNum) {
        this.entourageNum = entourageNum;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Like the constructor, this keeps the caller's list itself rather than a copy of it.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public String toString() {
        // Builds a debug string with string fields in single quotes; a null field prints as
        // 'null', and the images list prints through its own toString.
        return "AddVistordsOrders{" +
                "token='" + token + '\'' +
                ", visitorName='" + visitorName + '\'' +
                ", idCardNo='" + idCardNo + '\'' +
                ", visitorMobilePhone='" + visitorMobilePhone + '\'' +
                ", visitorType=" + visitorType +
                ", visitTime='" + visitTime + '\'' +
                ", visitReason='" + visitReason + '\'' +
                ", visitedObject='" + visitedObject + '\'' +
                ", visitedObjectPhone='" + visitedObjectPhone + '\'' +
                ", visitAddress='" + visitAddress + '\'' +
                ", images=" + images +
                '}';
    }
}

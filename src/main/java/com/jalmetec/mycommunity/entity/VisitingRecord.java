/*
 * Record of a single visit: who came (name, id number, phone and a type code), when and why, whom
 * and where they visited, and a set of image strings. A constructor fills all ten fields at once,
 * then getters and setters read or replace them one at a time. toString prints every field,
 * including the contents of the image array.
 */
package com.jalmetec.mycommunity.entity;

import java.util.Arrays;

public class VisitingRecord extends Entity {

    /**
     * The fields have no access modifier, so code in the same package can read and write them
     * directly, bypassing the setters.
     */
    String visitorName;
    String idCardNo;
    String visitorMobilePhone;
    /**
     * Visitor category as an int, with no code table in this class.
     */
    int visitorType;
    /**
     * Visit time kept as text and never parsed, so any format or an empty string is accepted.
     */
    String visitTime;
    String visitReason;
    String visitedObject;
    String visitedObjectPhonel;
    String visitAddress;
    String[] images;

    /**
     * Stores every argument as given, with no null or format checks. The images array is kept, not
     * copied, so later changes the caller makes to its elements show through getImages and
     * toString.
     */
    public VisitingRecord(String visitorName, String idCardNo, String visitorMobilePhone,
                          int visitorType, String visitTime, String visitReason,
                          String visitedObject, String visitedObjectPhonel,
                          String visitAddress, String[] images) {
        this.visitorName = visitorName;
        this.idCardNo = idCardNo;
        this.visitorMobilePhone = visitorMobilePhone;
        this.visitorType = visitorType;
        this.visitTime = visitTime;
        this.visitReason = visitReason;
        this.visitedObject = visitedObject;
        this.visitedObjectPhonel = visitedObjectPhonel;
        this.visitAddress = visitAddress;
        this.images = images;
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

    public String getVisitedObjectPhonel() {
        return visitedObjectPhonel;
    }

    public void setVisitedObjectPhonel(String visitedObjectPhonel) {
        this.visitedObjectPhonel = visitedObjectPhonel;
    }

    public String getVisitAddress() {
        return visitAddress;
    }

    public void setVisitAddress(String visitAddress) {
        this.visitAddress = visitAddress;
    }

    /**
     * Returns the stored array itself, so writing into it changes this record.
     */
    public String[] getImages() {
        return images;
    }

    /**
     * Replaces the array reference; null is accepted, and toString then prints images=null.
     */
    public void setImages(String[] images) {
        this.images = images;
    }

    @Override
    public String toString() {
        // Uses Arrays.toString so the image entries print as a list, for example images=[a.jpg,
        // b.jpg]; a null array prints as null rather than throwing.
        return "VisitingRecord{" +
                "visitorName='" + visitorName + '\'' +
                ", idCardNo='" + idCardNo + '\'' +
                ", visitorMobilePhone='" + visitorMobilePhone + '\'' +
                ", visitorType=" + visitorType +
                ", visitTime='" + visitTime + '\'' +
                ", visitReason='" + visitReason + '\'' +
                ", visitedObject='" + visitedObject + '\'' +
                ", visitedObjectPhonel='" + visitedObjectPhonel + '\'' +
                ", visitAddress='" + visitAddress + '\'' +
                ", images=" + Arrays.toString(images) +
                '}';
    }
}

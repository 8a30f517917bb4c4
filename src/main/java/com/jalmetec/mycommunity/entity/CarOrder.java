/*
 * Holds one vehicle record: plate number, contact name, phone and address, a driving licence photo
 * path, and a numeric id. The five-argument constructor sets everything but id, which stays 0
 * until setId is called. The no-argument constructor leaves every field at its default for the
 * setters to fill.
 */
package com.jalmetec.mycommunity.entity;

public class CarOrder extends Entity {
    /**
     * id : 2
     * plateNo : 粤B88888
     * drivingLicensePhoto : Public/upload/20120615165650_296.jpg
     */

    private int id;
    private String plateNo;
    private String linkMan;
    private String linkManTel;
    private String linkManAddress;
    /**
     * Stored as a path string like the sample in the comment, not as image data.
     */
    private String drivingLicensePhoto;

    /**
     * No checks, so null or empty values are kept as passed.
     */
    public CarOrder(String plateNo, String linkMan, String linkManTel, String linkManAddress, String drivingLicensePhoto) {
        this.plateNo = plateNo;
        this.linkMan = linkMan;
        this.linkManTel = linkManTel;
        this.linkManAddress = linkManAddress;
        this.drivingLicensePhoto = drivingLicensePhoto;
    }

    public CarOrder() {
    }

    public int getId() {
        return id;
    }

    /**
     * Needed to give an id to records made with either constructor, since neither sets one.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkManTel() {
        return linkManTel;
    }

    public void setLinkManTel(String linkManTel) {
        this.linkManTel = linkManTel;
    }

    public String getLinkManAddress() {
        return linkManAddress;
    }

    public void setLinkManAddress(String linkManAddress) {
        this.linkManAddress = linkManAddress;
    }

    public String getDrivingLicensePhoto() {
        return drivingLicensePhoto;
    }

    public void setDrivingLicensePhoto(String drivingLicensePhoto) {
        this.drivingLicensePhoto = drivingLicensePhoto;
    }

    @Override
    public String toString() {
        // Every string field is wrapped in single quotes, so a null plate number prints as
        // plateNo='null'.
        return "CarOrder{" +
                "id=" + id +
                ", plateNo='" + plateNo + '\'' +
                ", linkMan='" + linkMan + '\'' +
                ", linkManTel='" + linkManTel + '\'' +
                ", linkManAddress='" + linkManAddress + '\'' +
                ", drivingLicensePhoto='" + drivingLicensePhoto + '\'' +
                '}';
    }
}

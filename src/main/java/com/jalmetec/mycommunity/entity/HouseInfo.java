/*
 * Describes one dwelling, keeping numeric fields boxed so that null can mean a value was not
 * provided. Getters unbox with fallbacks: 0 for id and floor, 0.0 for the areas, and -1 for type
 * and status codes. The two area getters also have string forms with two decimals. setLeaseStatus
 * and setDecorationStatus map -1 back to null, so the -1 a getter returns for an unset value can
 * be written back and stays unset. setAttachments copies into a list the object owns.
 */
package com.jalmetec.mycommunity.entity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 居民房屋信息
 */
public class HouseInfo extends Entity {
    private Integer id;
    private String buildingId;//编号
    private String buildingNo;//房屋ID
    private Integer houseType;//房屋户型
    private String communityName;
    private Integer floor;
    private Double buildingArea;//建筑面积
    private Double houseArea;   // 使用面积（套内面积）
    private Integer buildingType;   // 建筑类型
    private Integer buildingProperty;   // 房屋用途类型
    private Integer decorationStatus;   // 装修状态 1：毛坯房 2：简装  3：其他装修
    private Integer saleStatus; // 买卖 0：未买卖  1：买卖
    private Integer leaseStatus;    // 租赁 0：未租赁 1：租赁
    private String buildingAddress; // 房屋地址
    private List<BuildingUsers> buildingUsers;
    private List<AttachImage> attachments;//房屋附件地址

    /**
     * Unboxes with 0 when id is null, so callers cannot tell a missing id from a stored 0.
     */
    public int getId(){
        return id != null? id.intValue() : 0;
    }

    public String getBuildingId(){
        return buildingId;
    }

    public double getBuildingArea(){
        return buildingArea != null? buildingArea.doubleValue() : 0.0;
    }

    /**
     * Formats with at least one integer digit and exactly two decimals. For example, 85.456 gives
     * "85.46", 0.5 gives "0.50" and an unset area gives "0.00". DecimalFormat uses the default
     * locale's decimal separator.
     */
    public String getBuildingArea_String(){
        DecimalFormat df = new DecimalFormat("######0.00");

        return df.format(getBuildingArea());
    }

    /**
     * Boxes a primitive area. The Double overload further down can also store null, which
     * getBuildingArea then reads as 0.0.
     */
    public void setBuildingArea(double area){
        buildingArea = new Double(area);
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    /**
     * -1 stands for an unset code here and in the other code getters below; it is not one of the
     * listed values.
     */
    public int getBuildingProperty(){
        return buildingProperty != null? buildingProperty.intValue() : -1;
    }

    public int getBuildingType(){
        return buildingType != null? buildingType.intValue() : -1;
    }

    public int getDecorationStatus(){
        return decorationStatus != null? decorationStatus.intValue() : -1;
    }

    public int getFloor(){
        return floor != null? floor.intValue() : 0;
    }

    public double getHouseArea(){
        return houseArea != null? houseArea.doubleValue() : 0.0;
    }

    public String getHouseArea_String(){
        DecimalFormat df = new DecimalFormat("######0.00");

        return df.format(getHouseArea());
    }

    public int getHouseType(){
        return houseType != null ? houseType.intValue() : -1;
    }

    public int getLeaseStatus(){
        return leaseStatus != null? leaseStatus.intValue() : -1;
    }

    public int getSaleStatus(){
        return saleStatus != null? saleStatus.intValue() : -1;
    }

    public List<BuildingUsers> getBuildingUsers(){
        return buildingUsers;
    }

    public void setBuildingUsers(List<BuildingUsers> users){
        buildingUsers = users;
    }
    public String getBuildingAddress(){
        return buildingAddress;
    }

    /**
     * -1 clears the field to null, matching the -1 that getLeaseStatus returns when unset. status
     * must not be null, because it is unboxed before the comparison.
     */
    public void setLeaseStatus(Integer status){
        leaseStatus = (status.intValue() == -1) ? null : new Integer(status.intValue());
    }

    public void setDecorationStatus(Integer status){
        decorationStatus = (status.intValue() == -1) ? null : new Integer(status.intValue());
    }

    public List<AttachImage> getAttachments() {
        return attachments;
    }

    /**
     * Copies the list into one this object owns. Passing the current attachments list itself takes
     * the new-list branch, because clearing it first would empty the source before addAll. A null
     * argument fails at addAll.
     */
    public void setAttachments(List<AttachImage> list) {
        if (this.attachments == null || this.attachments == list) {
            this.attachments = new ArrayList<>();
        } else {
            this.attachments.clear();
        }
        this.attachments.addAll(list);
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setBuildingId(String buildingId){
        this.buildingId = buildingId;
    }

    public void setHouseType(Integer houseType) {
        this.houseType = houseType;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public void setBuildingArea(Double buildingArea) {
        this.buildingArea = buildingArea;
    }

    public void setHouseArea(Double houseArea) {
        this.houseArea = houseArea;
    }

    public void setBuildingType(Integer buildingType) {
        this.buildingType = buildingType;
    }

    public void setBuildingProperty(Integer buildingProperty) {
        this.buildingProperty = buildingProperty;
    }

    /**
     * Unlike setLeaseStatus, this stores the value as given, so -1 is kept as -1 instead of
     * becoming null.
     */
    public void setSaleStatus(Integer saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setBuildingAddress(String buildingAddress) {
        this.buildingAddress = buildingAddress;
    }

    /**
     * Prints the raw boxed fields, so unset values show as null rather than as the getters' 0 or
     * -1.
     */
    @Override
    public String toString() {
        return "HouseInfo{" +
                "id=" + id +
                ", buildingId='" + buildingId + '\'' +
                ", buildingNo='" + buildingNo + '\'' +
                ", houseType=" + houseType +
                ", communityName='" + communityName + '\'' +
                ", floor=" + floor +
                ", buildingArea=" + buildingArea +
                ", houseArea=" + houseArea +
                ", buildingType=" + buildingType +
                ", buildingProperty=" + buildingProperty +
                ", decorationStatus=" + decorationStatus +
                ", saleStatus=" + saleStatus +
                ", leaseStatus=" + leaseStatus +
                ", buildingAddress='" + buildingAddress + '\'' +
                ", buildingUsers=" + buildingUsers +
                ", attachments=" + attachments +
                '}';
    }
}

/*
 * Holds one piece of community equipment as a plain data record. Descriptive strings default to
 * empty, status codes are ints, and images and manual attachments are lists. Each accessor pair
 * exposes its field under a different name: for example getEqNo reads equipmentCode and getArea
 * reads communityAreaId, so accessor names and field names do not line up. Only setEqImages does
 * more than read or assign a field.
 */
package com.jalmetec.mycommunity.entity;

import java.util.ArrayList;
import java.util.List;

public class Equipment extends Entity {
    /**
     * id starts at 0 and every String field starts at "", so reading them before any set never
     * returns null. images and attachments have no initializer and start as null.
     */
    private int id = 0;
    private String equipmentId = ""; //设备ID  设备id号，如：C000000A
    private String equipmentType = ""; //设备类型名称，如：电梯、避雷针,装修申请
    private String equipmentTypeCode = ""; //设备类型代码
    private String equipmentName = ""; //设备名称
    private String equipmentCode = ""; //设备编号
    private String communityAreaId = ""; //小区区域
    private String communityAreaName = ""; //小区区域
    private String equipmentSerialNumber = ""; //出厂参数
    private String equipmentModel = ""; //设备型号
    private String equipmentManufacturer = ""; //制造厂家
    private String equipmentSupplier = "";//供应商
    private String equipmentInstallationUnit = "";//安装单位
    private String equipmentMaintenanceUnit = "";//维修单位
    /**
     * This field, runningStatus and equipmentStatus keep the int default of 0 until set. By the
     * codes beside them, 0 reads as "no" here, "stopped" for runningStatus and the first code of
     * equipmentStatus.
     */
    private int isAllowStopOrStart;// 是否可单独关闭或开启 1:是 0:否
    private String equipmentIntroductioDate = ""; //使用时间
    private String equipmentWarrantyPeriod = "";//质保期

    private int runningStatus; //运行状态 1 ：运行中 0 ：停止
    private int equipmentStatus;//总体状态  ,0：失效，1：故障，2：维修，3：停止，4正常
    private List<String> images; //设备图片url
    private List<FileOrder> attachments;//设备手册url(PDF文件）

    private String describe = "";

    /**
     * No setter for attachments is declared in this class, so this returns null unless the field
     * is filled by something other than these accessors.
     */
    public List<FileOrder> getAttachments() {
        return attachments;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEquipmentId() {
        return equipmentId;
    }
    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }
    /**
     * From here on, each getter and setter pair shares one accessor name but touches a field with
     * another name. When renaming, keep the pair matched to its field.
     */
    public String getEqTypeName() { return equipmentType; }
    public void setEqTypeName(String equipmentType) {
        this.equipmentType = equipmentType;
    }
    public String getEqTypeNo() { return equipmentTypeCode; }
    public void setEqTypeNo(String equipmentTypeCode) {
        this.equipmentTypeCode = equipmentTypeCode;
    }
    public String getEqName() { return equipmentName; }
    public void setEqName(String equipmentName) {
        this.equipmentName = equipmentName;
    }
    public String getEqNo() { return equipmentCode; }
    public void setEqNo(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }
    public String getArea() {
        return communityAreaId;
    }
    public void setArea(String communityAreaId) {
        this.communityAreaId = communityAreaId;
    }
    public String getCommunityAreaName() {
        return communityAreaName;
    }
    public void setCommunityAreaName(String communityAreaName) {
        this.communityAreaName = communityAreaName;
    }
    public String getFactoryNo() { return equipmentSerialNumber; }
    public void setFactoryNo(String equipmentSerialNumber) {
        this.equipmentSerialNumber = equipmentSerialNumber;
    }
    public String getEqModel() { return equipmentModel; }
    public void setEqModel(String equipmentModel) {
        this.equipmentModel = equipmentModel;
    }
    public String getManufacturer() {
        return equipmentManufacturer;
    }
    public void setManufacturer(String equipmentManufacturer) {
        this.equipmentManufacturer = equipmentManufacturer;
    }
    public String getSupplier() {
        return equipmentSupplier;
    }
    public void setSupplier(String equipmentSupplier) {
        this.equipmentSupplier = equipmentSupplier;
    }
    public String getInstaller() {
        return equipmentInstallationUnit;
    }
    public void setInstaller(String equipmentInstallationUnit) {
        this.equipmentInstallationUnit = equipmentInstallationUnit;
    }
    public String getMaintenance() {
        return equipmentMaintenanceUnit;
    }
    public void setMaintenance(String equipmentMaintenanceUnit) {
        this.equipmentMaintenanceUnit = equipmentMaintenanceUnit;
    }
    /**
     * StartStop reads and writes isAllowStopOrStart and carries its 1/0 codes unchanged.
     */
    public int getStartStop() {
        return isAllowStopOrStart;
    }
    public void setStartStop(int isAllowStopOrStart) {
        this.isAllowStopOrStart = isAllowStopOrStart;
    }
    public String getUsedDate() {
        return equipmentIntroductioDate;
    }
    public void setUsedDate(String equipmentIntroductioDate) {
        this.equipmentIntroductioDate = equipmentIntroductioDate;
    }
    public String getWarrantyPeriod() {
        return equipmentWarrantyPeriod;
    }
    public void setWarrantyPeriod(String equipmentWarrantyPeriod) {
        this.equipmentWarrantyPeriod = equipmentWarrantyPeriod;
    }
    /**
     * CurrentStatus maps to runningStatus, and WholeStatus below maps to equipmentStatus. They are
     * separate codes with different ranges: 0–1 here and 0–4 there.
     */
    public int getCurrentStatus() {
        return runningStatus;
    }
    public void setCurrentStatus(int runningStatus) {
        this.runningStatus = runningStatus;
    }
    public int getWholeStatus() {
        return equipmentStatus;
    }
    public void setWholeStatus(int equipmentStatus) {
        this.equipmentStatus = equipmentStatus;
    }

    public List<String> getEqImages() {
        return images;
    }
    /**
     * Copies the entries into this object's own list instead of keeping the caller's reference.
     * The list is created on first use and emptied on later calls, so setting [a, b] and then [c]
     * leaves [c]. eqImages must be non-null, because addAll reads it.
     */
    public void setEqImages(List<String> eqImages) {
        if (images == null) {
            images = new ArrayList<>();
        } else {
            images.clear();
        }

        images.addAll(eqImages);
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}

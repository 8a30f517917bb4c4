/*
 * Groups billing data for one building: its number, id and address, the house users and the Fee
 * entries. It has getters only, so the fields are filled from outside, and toString prints both
 * lists through their own toString.
 */
package com.jalmetec.mycommunity.entity;

import java.util.List;

public class BuildingOfBill extends Entity {
    /**
     * buildingNo : 1号楼
     * buildingAddress : 测试地址
     * buildingId : 123456
     */
    private String buildingNo;
    private String buildingId;
    private String buildingAddress;
    /**
     * Neither list is initialised here, so both getters return null until the fields are filled.
     */
    List<HouseUser> users;
    List<Fee> buildingBills;

    public String getBuildingNo() {
        return buildingNo;
    }
    public String getBuildingAddress() {
        return buildingAddress;
    }

    public List<Fee> getBuildingBills() {
        return buildingBills;
    }

    public List<HouseUser> getUsers() {
        return users;
    }

    public String getBuildingId() {
        return buildingId;
    }

    @Override
    public String toString() {
        return "BuildingOfBill{" +
                "buildingNo='" + buildingNo + '\'' +
                ", buildingId='" + buildingId + '\'' +
                ", buildingAddress='" + buildingAddress + '\'' +
                ", users=" + users +
                ", buildingBills=" + buildingBills +
                '}';
    }
}

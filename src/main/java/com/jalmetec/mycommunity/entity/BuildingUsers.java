/*
 * Links one house to one resident. It holds the house id, the resident's relation to the house and
 * the resident's basic info, with setters for building a new link and getters for reading one
 * back.
 */
package com.jalmetec.mycommunity.entity;

/**
 * 房屋与住户的关联信息
 */
public class BuildingUsers extends Entity {

    private String id;
    private String buildingId;
    private Integer relationType; // 1-based, the user list shows resideType[relationType - 1]
    private HouseUser userBaseInfo;

    public String getId() {
        return id;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public Integer getRelationType() {
        return relationType;
    }

    /**
     * Takes an int and autoboxes it. The field stays null until this is called, so getRelationType
     * can return null, and unboxing that null throws.
     */
    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public HouseUser getUserBaseInfo() {
        return userBaseInfo;
    }

    public void setUserBaseInfo(HouseUser userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }

    @Override
    public String toString() {
        return "BuildingUsers{" +
                "id='" + id + '\'' +
                ", buildingId='" + buildingId + '\'' +
                ", relationType=" + relationType +
                ", userBaseInfo=" + userBaseInfo +
                '}';
    }
}

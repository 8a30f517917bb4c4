/*
 * Holds one resident of a house. Optional codes are boxed, and their setters turn -1 into null.
 * Getters give "" for missing ids, 1 for a missing type and 0 for a missing gender.
 * getEthnicGroup_String turns the ethnic code into text through InforTypeHelper.
 */
package com.jalmetec.mycommunity.entity;

import com.jalmetec.mycommunity.helper.InforTypeHelper;

/**
 * 房屋住户信息
 */
public class HouseUser extends Entity {
    private String userId;
    private String userName;
    private String buildingId;
    private String mobilePhone;
    private Integer ethnicGroup;
    private Integer nationality;
    private Integer type;
    private Integer gender; // 0 :男, 1: 女
    private String idCardNo;

    /**
     * Returns "" instead of null. getUserId does the same, and userId has no setter in this class.
     */
    public String getBuildingId(){
        return buildingId != null? buildingId : "";
    }

    public void setBuildingId(String id){
        buildingId = id;
    }

    public String getMobilePhone(){
        return mobilePhone;
    }

    public void setMobilePhone(String mobile){
        mobilePhone = mobile;
    }

    public String getUserId(){
        return userId != null? userId : "";
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String name) {
        userName = name;
    }

    public Integer getEthnicGroup() {
        return ethnicGroup;
    }

    /**
     * Returns "" when unset. Otherwise the code is passed as an int to
     * InforTypeHelper.getEthnicGroup.
     */
    public String getEthnicGroup_String(){
        return ethnicGroup == null? "" : InforTypeHelper.getEthnicGroup( ethnicGroup.intValue() );
    }

    public void setEthnicGroup(int id) {
        if(id == -1){
            ethnicGroup = null;
        }else{
            ethnicGroup = new Integer(id);
        }
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public Integer getNationality() {
        return nationality;
    }

    public void setNationality(int id) {
        if(id == -1){
            nationality = null;
        }else{
            nationality = new Integer(id);
        }
    }

    /**
     * An unset type reads as 1. setType boxes any value and, unlike the other setters, does not
     * turn -1 into null.
     */
    public int getType(){
        return type != null? type.intValue() : 1;
    }

    public void setType(int t){
        type = new Integer(t);
    }

    /**
     * An unset gender reads as 0, the same as a stored 0, so the two cannot be told apart here.
     * setGender(-1) clears the field.
     */
    public int getGender() {
        return gender != null? gender.intValue() : 0;
    }

    public void setGender(int gen){
        if(gen == -1){
            gender = null;
        }else{
            gender = new Integer(gen);
        }
    }

    /**
     * Prints the raw fields, so unset values appear as "null".
     */
    @Override
    public String toString() {
        return "HouseUser{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", buildingId='" + buildingId + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", ethnicGroup=" + ethnicGroup +
                ", nationality=" + nationality +
                ", type=" + type +
                ", gender=" + gender +
                ", idCardNo='" + idCardNo + '\'' +
                '}';
    }
}

/*
 * Read-only holder for one resident's verification details; it exposes getters only. Several
 * fields hold codes rather than display text: nationality, gender and ethnicGroup are indexes into
 * string arrays, and idCardType is a document-type code. A screen must map these codes before
 * showing them.
 */
package com.jalmetec.mycommunity.bean;

/**
 * 认证审核详情
 */
public class AudirDetailBean {

    private String relationType;
    private String communityName;
    private String buildingAddress;
    private String userName;
    private String nationality; // index into R.array.country
    private String gender;      // index into R.array.sex
    private String ethnicGroup; // index into R.array.nation
    private String auditCommnet;
    /**
     * The phone, document type and document number are typed Object. Callers must check the
     * runtime type before treating any of them as text.
     */
    private Object mobilePhone;
    private Object idCardType;  // "0" 身份证, "1" 护照, "2" 外国人居留证
    private Object idCardNo;

    public String getRelationType() {
        return relationType;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getBuildingAddress() {
        return buildingAddress;
    }

    public String getUserName() {
        return userName;
    }

    public String getNationality() {
        return nationality;
    }

    public String getGender() {
        return gender;
    }

    public String getEthnicGroup() {
        return ethnicGroup;
    }

    public String getAuditCommnet() {
        return auditCommnet;
    }

    public Object getMobilePhone() {
        return mobilePhone;
    }

    public Object getIdCardType() {
        return idCardType;
    }

    public Object getIdCardNo() {
        return idCardNo;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the three Object fields are not. For
        // example, a null userName prints as userName='null', while a null idCardNo prints as
        // idCardNo=null.
        return "AudirDetailBean{" +
                "relationType='" + relationType + '\'' +
                ", communityName='" + communityName + '\'' +
                ", buildingAddress='" + buildingAddress + '\'' +
                ", userName='" + userName + '\'' +
                ", nationality='" + nationality + '\'' +
                ", gender='" + gender + '\'' +
                ", ethnicGroup='" + ethnicGroup + '\'' +
                ", auditCommnet='" + auditCommnet + '\'' +
                ", mobilePhone=" + mobilePhone +
                ", idCardType=" + idCardType +
                ", idCardNo=" + idCardNo +
                '}';
    }
}

/*
 * A plain data holder for one fee-management task-sheet record. It only stores values through
 * paired getters and setters and renders them in toString. It does no validation, conversion or
 * computation and holds no shared state, so every field starts as null and keeps whatever the last
 * setter call put there. Most fields are String, including the charge amount, the codes and the
 * status; the rest are typed Object and pass through untouched. No method depends on another being
 * called first.
 */
package com.jalmetec.mycommunity.bean;

/**
 * 收费管理任务单接口
 */

public class FeesMgrContentInfo {

    /**
     * id : 07b22ab580dadf28ab60f914ecb7ce0d
     * feeTradeDebtors : 1602-610eecf21a-业委会检查1-20
     * feeActualCharge : 10.00
     * feeCode : 200000000140
     * feeName : 业委会检查1
     * feeCycNatureCode : 200001111
     * feeTimeframe : 0年0月20日至0年0月21日
     * feePrjName : 停车收费abc
     * status : 1
     * effectiveDate : null
     * invalidDate : null
     * feeRates : null
     * feeRuleName : null
     * feeRatesId : null
     * feeRuleCode : null
     * feeCycUnitAmount : null
     * feeSplitBalance : null
     * feeChargeObjectName : 业主个人
     * feeYearCalculation : null
     * feeChargeObjectId : 16
     * customCount : 1
     * isDelete : null
     * buildingId : null
     * payAccount : null
     * payStatus : null
     * bulidUserId : null
     * phoneNumber : null
     * communityId : null
     * companyId : null
     */

    private String id;
    private String feeTradeDebtors;
    /**
     * feeActualCharge is kept as text, like the sample value 10.00, so any arithmetic on it needs
     * parsing by the caller; nothing here checks that the text is a number.
     */
    private String feeActualCharge;
    private String feeCode;
    private String feeName;
    private String feeCycNatureCode;
    private String feeTimeframe;
    private String feePrjName;
    private String status;
    /**
     * Object-typed fields accept any value with no type check. Their getters return it exactly as
     * stored, so a reader must test the runtime type before casting, and a null stays null.
     */
    private Object effectiveDate;
    private Object invalidDate;
    private Object feeRates;
    private String feeRuleName;
    private Object feeRatesId;
    private String feeRuleCode;
    private Object feeCycUnitAmount;
    private Object feeSplitBalance;
    private String feeChargeObjectName;
    private Object feeYearCalculation;
    private String feeChargeObjectId;
    private Object customCount;
    private Object isDelete;
    private Object buildingId;
    private String payAccount;
    private String payStatus;
    private Object bulidUserId;
    private Object phoneNumber;
    /**
     * createWho is not among the keys in the sample above, yet it has accessors and appears in
     * toString like the other fields.
     */
    private Object createWho;
    private Object communityId;
    private Object companyId;

    /**
     * Each accessor pair reads or writes its field directly. Setters do no null or format check,
     * so the getter returns the same reference that was last passed in.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFeeTradeDebtors() {
        return feeTradeDebtors;
    }

    public void setFeeTradeDebtors(String feeTradeDebtors) {
        this.feeTradeDebtors = feeTradeDebtors;
    }

    public String getFeeActualCharge() {
        return feeActualCharge;
    }

    public void setFeeActualCharge(String feeActualCharge) {
        this.feeActualCharge = feeActualCharge;
    }

    public String getFeeCode() {
        return feeCode;
    }

    public void setFeeCode(String feeCode) {
        this.feeCode = feeCode;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getFeeCycNatureCode() {
        return feeCycNatureCode;
    }

    public void setFeeCycNatureCode(String feeCycNatureCode) {
        this.feeCycNatureCode = feeCycNatureCode;
    }

    public String getFeeTimeframe() {
        return feeTimeframe;
    }

    public void setFeeTimeframe(String feeTimeframe) {
        this.feeTimeframe = feeTimeframe;
    }

    public String getFeePrjName() {
        return feePrjName;
    }

    public void setFeePrjName(String feePrjName) {
        this.feePrjName = feePrjName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Date-like fields such as effectiveDate and invalidDate are stored as Object, so no parsing
     * or time-zone handling happens here; the caller gets back whatever type was set.
     */
    public Object getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Object effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public Object getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(Object invalidDate) {
        this.invalidDate = invalidDate;
    }

    public Object getFeeRates() {
        return feeRates;
    }

    public void setFeeRates(Object feeRates) {
        this.feeRates = feeRates;
    }

    public String getFeeRuleName() {
        return feeRuleName;
    }

    public void setFeeRuleName(String feeRuleName) {
        this.feeRuleName = feeRuleName;
    }

    public Object getFeeRatesId() {
        return feeRatesId;
    }

    public void setFeeRatesId(Object feeRatesId) {
        this.feeRatesId = feeRatesId;
    }

    public String getFeeRuleCode() {
        return feeRuleCode;
    }

    public void setFeeRuleCode(String feeRuleCode) {
        this.feeRuleCode = feeRuleCode;
    }

    public Object getFeeCycUnitAmount() {
        return feeCycUnitAmount;
    }

    public void setFeeCycUnitAmount(Object feeCycUnitAmount) {
        this.feeCycUnitAmount = feeCycUnitAmount;
    }

    public Object getFeeSplitBalance() {
        return feeSplitBalance;
    }

    public void setFeeSplitBalance(Object feeSplitBalance) {
        this.feeSplitBalance = feeSplitBalance;
    }

    public String getFeeChargeObjectName() {
        return feeChargeObjectName;
    }

    public void setFeeChargeObjectName(String feeChargeObjectName) {
        this.feeChargeObjectName = feeChargeObjectName;
    }

    public Object getFeeYearCalculation() {
        return feeYearCalculation;
    }

    public void setFeeYearCalculation(Object feeYearCalculation) {
        this.feeYearCalculation = feeYearCalculation;
    }

    public String getFeeChargeObjectId() {
        return feeChargeObjectId;
    }

    public void setFeeChargeObjectId(String feeChargeObjectId) {
        this.feeChargeObjectId = feeChargeObjectId;
    }

    public Object getCustomCount() {
        return customCount;
    }

    public void setCustomCount(Object customCount) {
        this.customCount = customCount;
    }

    public Object getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Object isDelete) {
        this.isDelete = isDelete;
    }

    public Object getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Object buildingId) {
        this.buildingId = buildingId;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public Object getBulidUserId() {
        return bulidUserId;
    }

    public void setBulidUserId(Object bulidUserId) {
        this.bulidUserId = bulidUserId;
    }

    public Object getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(Object phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Object getCreateWho() {
        return createWho;
    }

    public void setCreateWho(Object createWho) {
        this.createWho = createWho;
    }

    public Object getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Object communityId) {
        this.communityId = communityId;
    }

    public Object getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Object companyId) {
        this.companyId = companyId;
    }

    /**
     * Builds a one-line dump of all fields in declaration order. String-typed fields are wrapped
     * in single quotes, except status, which is printed bare, as are all Object fields, whose text
     * comes from their own toString. A null String field therefore shows quoted while a null
     * Object field does not: feeCode null gives feeCode='null', and buildingId null gives
     * buildingId=null.
     */
    @Override
    public String toString() {
        return "FeesMgrContentInfo{" +
                "id='" + id + '\'' +
                ", feeTradeDebtors='" + feeTradeDebtors + '\'' +
                ", feeActualCharge='" + feeActualCharge + '\'' +
                ", feeCode='" + feeCode + '\'' +
                ", feeName='" + feeName + '\'' +
                ", feeCycNatureCode='" + feeCycNatureCode + '\'' +
                ", feeTimeframe='" + feeTimeframe + '\'' +
                ", feePrjName='" + feePrjName + '\'' +
                ", status=" + status +
                ", effectiveDate=" + effectiveDate +
                ", invalidDate=" + invalidDate +
                ", feeRates=" + feeRates +
                ", feeRuleName='" + feeRuleName + '\'' +
                ", feeRatesId=" + feeRatesId +
                ", feeRuleCode='" + feeRuleCode + '\'' +
                ", feeCycUnitAmount=" + feeCycUnitAmount +
                ", feeSplitBalance=" + feeSplitBalance +
                ", feeChargeObjectName='" + feeChargeObjectName + '\'' +
                ", feeYearCalculation=" + feeYearCalculation +
                ", feeChargeObjectId='" + feeChargeObjectId + '\'' +
                ", customCount=" + customCount +
                ", isDelete=" + isDelete +
                ", buildingId=" + buildingId +
                ", payAccount='" + payAccount + '\'' +
                ", payStatus='" + payStatus + '\'' +
                ", bulidUserId=" + bulidUserId +
                ", phoneNumber=" + phoneNumber +
                ", createWho=" + createWho +
                ", communityId=" + communityId +
                ", companyId=" + companyId +
                '}';
    }
}

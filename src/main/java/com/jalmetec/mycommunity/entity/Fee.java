/*
 * Carries one bill for a house: the amount, billing and charge times as longs, and a 0/1 paid
 * flag. Two fields are exposed under other names: createTime as BillDate and buildingNo as
 * HouseId.
 */
package com.jalmetec.mycommunity.entity;

public class Fee extends Entity {
    private long createTime;// 账单时间
    private double bill;
    private long chargeTime;// 收费时间
    private int status;//0：欠费，1：已缴费
    private int id;
    private String buildingNo;

    /**
     * BillDate reads and writes createTime. toString prints the same value under the name
     * createTime.
     */
    public long getBillDate() {
        return createTime;
    }
    public void setBillDate(long createTime) {
        this.createTime = createTime;
    }
    public double getBill() {
        return bill;
    }
    public void setBill(double bill) {
        this.bill = bill;
    }
    public long getChargeTime() {
        return chargeTime;
    }
    public void setChargeTime(long chargeTime) {
        this.chargeTime = chargeTime;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    /**
     * HouseId reads and writes buildingNo, which stays null until set and prints as buildingNo in
     * toString.
     */
    public String getHouseId() {
        return buildingNo;
    }
    public void setHouseId(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    @Override
    public String toString() {
        return "Fee{" +
                "createTime=" + createTime +
                ", bill=" + bill +
                ", chargeTime=" + chargeTime +
                ", status=" + status +
                ", id=" + id +
                ", buildingNo='" + buildingNo + '\'' +
                '}';
    }
}

/*
 * One part used in a repair. Name and unit price are read-only here, and quantity is the only
 * field with a setter.
 */
package com.jalmetec.mycommunity.entity;

/**
 * 维修配件：名称、单价和使用数量
 */
public class HomeMaintenanceFittings extends Entity {

    private int id;
    /**
     * 配件名称
     */
    private String fname;
    /**
     * 配件单价
     */
    private float fprice;
    /**
     * 使用数量
     */
    private int quantity;

    public String getFname() {
        return fname;
    }

    public float getFprice() {
        return fprice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}

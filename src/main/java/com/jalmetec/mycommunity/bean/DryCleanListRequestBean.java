/*
 * Holds a status and a receiving user id as strings, set and returned unchanged; a field that is
 * never set stays null.
 */
package com.jalmetec.mycommunity.bean;

public class DryCleanListRequestBean {

    private String status;
    private String receivingUserId;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReceivingUserId(String receivingUserId) {
        this.receivingUserId = receivingUserId;
    }

    public String getStatus() {
        return status;
    }

    public String getReceivingUserId() {
        return receivingUserId;
    }
}

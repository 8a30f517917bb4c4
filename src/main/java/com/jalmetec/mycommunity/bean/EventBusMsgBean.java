/*
 * Carries a join flag and a user id string, set and read back unchanged, for delivery through
 * EventBus.
 */
package com.jalmetec.mycommunity.bean;

/**
 * EventBus传送的实体对象类
 */
public class EventBusMsgBean {
    private boolean isjoin;
    private String emUserId;

    public void setIsjoin(boolean isjoin) {
        this.isjoin = isjoin;
    }

    public void setEmUserId(String emUserId) {
        this.emUserId = emUserId;
    }

    public boolean getIsjoin() {
        return isjoin;
    }

    public String getEmUserId() {
        return emUserId;
    }
}

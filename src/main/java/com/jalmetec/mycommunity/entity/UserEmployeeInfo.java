/*
 * Read-only employee summary holding a name, an Integer id, a mobile phone and a user id; only
 * getters exist, so a fresh instance returns null from each.
 */
package com.jalmetec.mycommunity.entity;

public class UserEmployeeInfo extends Entity {
    private String employeeName;
    private Integer id;
    private String mobilePhone;
    private String userId;

    public String getEmployeeName() {
        return employeeName;
    }

    public Integer getId() {
        return id;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getUserId() {
        return userId;
    }
}

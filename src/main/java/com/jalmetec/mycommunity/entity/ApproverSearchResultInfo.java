/*
 * Read-only holder for one approver search hit; the package-private fields have no setters, so
 * only code in this package or reflection can fill them.
 */
package com.jalmetec.mycommunity.entity;

/**
 * 审批人搜索结果实体类
 */
public class ApproverSearchResultInfo extends Entity {
    String userId;
    String employeeName;
    String mobilePhone;

    public String getUserId() {
        return userId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }
}

/*
 * One row of the verification-review list, with status and relation carried as numeric code
 * strings. It is Serializable, so a whole row can travel in an Intent extra or a Bundle.
 */
package com.jalmetec.mycommunity.bean;

import java.io.Serializable;

/**
 * 认证审核列表项
 */
public class AudirListBean implements Serializable {

    private String id;
    private String userName;
    private String auditStatus;  // 1 待审核, 2 驳回, 3 审核通过
    private String relationType; // 1 业主, 2 租户, 3 业主亲属

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getRelationType() {
        return relationType;
    }
}

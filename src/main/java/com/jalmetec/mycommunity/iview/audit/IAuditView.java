/*
 * Reports that an audit action succeeded, or passes back an error message.
 */
package com.jalmetec.mycommunity.iview.audit;

public interface IAuditView
{
    void onAuditSuccess();
    void onError(String msg);
}

/*
 * Callbacks that show a waiting indicator and report successful leave-status or approval-reason
 * changes.
 */
package com.jalmetec.mycommunity.iview.approval;

public interface IApprovalView
{
    void showWaitting();

    void hideWaitting();

    /**
     * 修改离职状态回掉
     */
    void modifyLeaveStatusSucc();

    /**
     * 修改离职审批原因回调
     */
    void modifyApprovalPeasonSucc();
}

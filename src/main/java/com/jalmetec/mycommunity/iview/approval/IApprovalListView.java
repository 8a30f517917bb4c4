/*
 * Callback contract through which a presenter shows or hides a waiting indicator and delivers a
 * leave-approval list for one approval state.
 */
package com.jalmetec.mycommunity.iview.approval;

import com.jalmetec.mycommunity.entity.AskLeaveInfo;

import java.util.ArrayList;

public interface IApprovalListView
{
    void showWaitting();

    void hideWaitting();

    /**
     * 加载离职审批列表
     * @param approvalType
     * @param infoArrayList
     */
    void showApprovalList(AskLeaveInfo.LeaveState approvalType, ArrayList<AskLeaveInfo> infoArrayList, boolean hasParams);
}

/*
 * Callbacks a view implements to show or hide a waiting state and to receive approver search
 * results.
 */
package com.jalmetec.mycommunity.iview.AskForLeave;

import com.jalmetec.mycommunity.entity.ApproverSearchResultInfo;

import java.util.List;

public interface ISearchApproverView {

    void showWaitting();

    void hideWaitting();

    /**
     * The list arrives together with a flag saying whether the search succeeded.
     */
    void refreshResult(List<ApproverSearchResultInfo> resultList, boolean success);


}

/*
 * Callbacks for the work order list; each call carries a task state so the view knows which list
 * it concerns.
 */
package com.jalmetec.mycommunity.iview.WorkTask;

import com.jalmetec.mycommunity.entity.GrabTask;
import com.jalmetec.mycommunity.entity.WorkTask;

/**
 * 工单列表界面
 *
 */

public interface IWorkTaskListView {

    //显示从网络获取到的工单列表线索
    void showWorkTaskList(WorkTask.WorkTaskState state,boolean isLoadMore);

    /**
     * This overload takes GrabTask's WorkTaskState rather than WorkTask's, and has no isLoadMore
     * flag.
     */
    void showWorkTaskList(GrabTask.WorkTaskState state);

    void showFailResult(WorkTask.WorkTaskState state, String failMsg);
}

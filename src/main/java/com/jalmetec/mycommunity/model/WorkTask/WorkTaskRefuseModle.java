/*
 * Refuses one work order. The body (taskId and attachedStatus) comes from
 * WorkTaskDetailModle.postTaskAction, the same one used to accept a task, but it goes to the
 * refusal endpoint. The view gets a fixed success text, or the server's failure message.
 */
package com.jalmetec.mycommunity.model.WorkTask;

import com.jalmetec.mycommunity.iview.WorkTask.IWorkTaskRefuseView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import org.json.JSONObject;

/**
 * 拒绝任务
 */
public class WorkTaskRefuseModle {

    private IWorkTaskRefuseView iWorkTaskRefuseView;

    public WorkTaskRefuseModle(IWorkTaskRefuseView iview) {
        this.iWorkTaskRefuseView = iview;
    }

    public void requestRefuseTask(int taskId, int attachedStatus) {
        // attachedStatus is passed through unchanged; its 0 and 1 meanings follow
        // requestAcceptTask.
        String url = "http://203.0.113.10:8080/tc-appserver/ws/taskLogService/refuseTaskByTaskId";
        WorkTaskDetailModle.postTaskAction(url, taskId, attachedStatus, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                iWorkTaskRefuseView.showRefuseTaskSucc("已拒绝该任务");
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                iWorkTaskRefuseView.showFailResult(msg != null ? msg : "拒绝任务失败");
            }
        });
    }
}

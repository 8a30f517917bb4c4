/*
 * Sends task-log requests for one work order and reports each outcome to the view given at
 * construction. requestTaskDealRecordInfo posts the task id, turns each element of the reply's
 * "data" array into a WorkTaskDealRecord and hands the whole list to the view. requestAcceptTask,
 * like the refuse model, builds its body through postTaskAction; only the endpoint and the reply
 * handler differ. Each failure path falls back to a fixed message when the server gives none.
 */
package com.jalmetec.mycommunity.model.WorkTask;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.WorkTaskDealRecord;
import com.jalmetec.mycommunity.iview.WorkTask.IWorkTaskDetailView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单详情：处理记录、接受任务
 */
public class WorkTaskDetailModle {

    /**
     * Receives every result callback; it is set once by the constructor.
     */
    private IWorkTaskDetailView iWorkTaskDetailView;

    public WorkTaskDetailModle(IWorkTaskDetailView iview) {
        this.iWorkTaskDetailView = iview;
    }

    /**
     * 获取工单的处理记录
     */
    public void requestTaskDealRecordInfo(int taskId) {
        String url = "http://203.0.113.10:8080/tc-appserver/ws/taskLogService/selectByTaskId";
        JSONObject jsonPost = new JSONObject();
        try {
            // A JSONException here is only printed, and the request is still sent with whatever
            // body was built.
            jsonPost.put("taskId", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    ArrayList<WorkTaskDealRecord> records = new ArrayList<>();
                    // A reply without a "data" array lands in the catch, so the view gets the
                    // generic failure text instead of a partial list.
                    JSONArray datasJson = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i < datasJson.length(); i++) {
                        // Each element is read back as text and parsed by Gson, so the records
                        // keep the server's order; an empty array gives the view an empty list.
                        records.add(gson.fromJson(datasJson.getString(i), WorkTaskDealRecord.class));
                    }
                    iWorkTaskDetailView.showTaskDealRecordInfo(records);
                } catch (JSONException e) {
                    e.printStackTrace();
                    iWorkTaskDetailView.showFailResult("获取处理记录失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                // The server message may be null, so the fixed text takes its place.
                iWorkTaskDetailView.showFailResult(msg != null ? msg : "获取处理记录失败");
            }
        });
    }

    /**
     * 接受任务
     *
     * @param attachedStatus 0：执行人 1：检查人
     */
    public void requestAcceptTask(int taskId, int attachedStatus) {
        String url = "http://203.0.113.10:8080/tc-appserver/ws/taskLogService/takeTaskByTaskId";
        postTaskAction(url, taskId, attachedStatus, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                iWorkTaskDetailView.showAcceptTaskSucc("接受任务成功");
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                iWorkTaskDetailView.showFailResult(msg != null ? msg : "接受任务失败");
            }
        });
    }

    /**
     * 接受/拒绝任务共用的请求：工单id和接单身份
     */
    static void postTaskAction(String url, int taskId, int attachedStatus, TCHttpUtil.TCJsonArrayResponseHandler handler) {
        // Static and package-visible so that WorkTaskRefuseModle can send the same taskId and
        // attachedStatus body without an instance; attachedStatus is sent as given (0 executor, 1
        // checker, per requestAcceptTask).
        JSONObject jsonPost = new JSONObject();
        try {
            jsonPost.put("taskId", taskId);
            jsonPost.put("attachedStatus", attachedStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonPost, handler);
    }
}

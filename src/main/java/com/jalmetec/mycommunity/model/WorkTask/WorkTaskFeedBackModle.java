/*
 * Holds the catalogue of fittings and sends two kinds of completion feedback, both reported to the
 * same view. getFittings refills recordList from the server so that a selection screen can change
 * quantities in place. feedBackGrabTask later takes a fitting list and sends only the entries with
 * a quantity above zero. requestFeedBackTask and feedBackGrabTask build different bodies for
 * different endpoints, but both go through post, which turns success into showFeedBackSucc and
 * failure into showFailResult.
 */
package com.jalmetec.mycommunity.model.WorkTask;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.HomeMaintenanceFittings;
import com.jalmetec.mycommunity.iview.WorkTask.IWorkTaskFeedBackView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单反馈、抢单（维修）反馈及其配件
 */
public class WorkTaskFeedBackModle {

    private IWorkTaskFeedBackView iWorkTaskFeedBackView;
    /**
     * 可选配件，getFittings 填充，选择界面直接修改其中的数量
     */
    private ArrayList<HomeMaintenanceFittings> recordList = new ArrayList<>();

    public WorkTaskFeedBackModle(IWorkTaskFeedBackView iview) {
        this.iWorkTaskFeedBackView = iview;
    }

    /**
     * Returns the field itself, so quantity edits made through it change the model's list;
     * getFittings clears and refills this same instance.
     */
    public ArrayList<HomeMaintenanceFittings> getRecordList() {
        return recordList;
    }

    /**
     * 获取可选配件列表
     */
    public void getFittings() {
        String url = "http://203.0.113.10:8080/tc-appserver/ws/homeMaintenanceServer/queryFittingList";
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, new JSONObject(), new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                try {
                    JSONArray datasJson = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    // The list is cleared only after "data" has been read as an array, so a reply
                    // without it leaves the previous list in place.
                    recordList.clear();
                    for (int i = 0; i < datasJson.length(); i++) {
                        recordList.add(gson.fromJson(datasJson.getString(i), HomeMaintenanceFittings.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iWorkTaskFeedBackView.showFailResult("获取配件列表失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                iWorkTaskFeedBackView.showFailResult(msg != null ? msg : "获取配件列表失败");
            }
        });
    }

    /**
     * 工单反馈
     *
     * @param finishStatus 1：已完成 0：未完成
     * @param urls         反馈图片（相对地址）
     */
    public void requestFeedBackTask(int taskId, String content, int finishStatus, List<String> urls) {
        String url = "http://203.0.113.10:8080/tc-appserver/ws/taskLogService/feedbackTaskByTaskId";
        JSONObject jsonPost = new JSONObject();
        try {
            jsonPost.put("taskId", taskId);
            jsonPost.put("dealContent", content);
            jsonPost.put("finishStatus", finishStatus);
            // The image list is wrapped as a JSON array; an empty list sends [].
            jsonPost.put("images", new JSONArray(urls));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(url, jsonPost);
    }

    /**
     * 抢单（维修）反馈
     *
     * @param historyId 维修记录id
     * @param status    2：已完成 3：未完成
     * @param fittings  使用的配件，未选择时为null
     */
    public void feedBackGrabTask(int historyId, String content, int status, List<String> urls,
                                 List<HomeMaintenanceFittings> fittings) {
        String url = "http://203.0.113.10:8080/tc-appserver/ws/homeMaintenanceServer/modifyHistory";
        JSONObject jsonPost = new JSONObject();
        try {
            jsonPost.put("id", historyId);
            jsonPost.put("content", content);
            jsonPost.put("status", status);
            jsonPost.put("imageUrls", new JSONArray(urls));
            // Only fittings with a positive quantity are sent. Example: quantities 2, 0 and 1 send
            // two entries. A null list, or one where every quantity is zero, sends an empty array.
            ArrayList<HomeMaintenanceFittings> used = new ArrayList<>();
            if (fittings != null) {
                for (HomeMaintenanceFittings fitting : fittings) {
                    if (fitting.getQuantity() > 0)
                        used.add(fitting);
                }
            }
            // Gson serializes the chosen fittings to text and JSONArray parses that text back, so
            // the field names follow Gson's mapping of HomeMaintenanceFittings.
            jsonPost.put("homeMaintenanceFittings", new JSONArray(new Gson().toJson(used)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(url, jsonPost);
    }

    /**
     * Both feedback kinds share this sender; the success text does not depend on the reply body.
     */
    private void post(String url, JSONObject jsonPost) {
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonPost, new TCHttpUtil.TCJsonArrayResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                iWorkTaskFeedBackView.showFeedBackSucc("反馈成功");
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                iWorkTaskFeedBackView.showFailResult(msg != null ? msg : "反馈失败");
            }
        });
    }
}

/*
 * Drives an order detail screen through the IOrderDetailsView given at construction: fetching one
 * work order, grabbing it, loading candidate workers and assigning one of them. Every method posts
 * a JSON body through TCHttpUtil's token-carrying helper and reports back asynchronously through
 * the view. grabTask chains into queryWorkOrderDetail on success, so the view gets the refreshed
 * order rather than a separate grab result. requestDispatchers fills the shared executorId list,
 * and sendTask reads it by index, so a successful dispatcher load must come before any assignment.
 */
package com.jalmetec.mycommunity.model.WorkTask.grabtask;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.GrabTask;
import com.jalmetec.mycommunity.iview.WorkTask.grabTask.IOrderDetailsView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢单详情Modle
 */

public class OrderDetailsModle {

    /**
     * Receives all results and errors from the asynchronous callbacks.
     */
    IOrderDetailsView iOrderDetailsView;
    /**
     * Worker user IDs in the same order as the names last passed to showDispatchers. It stays null
     * until requestDispatchers gets a non-empty reply.
     */
    private ArrayList<String> executorId;//派工人员Id

    public OrderDetailsModle(IOrderDetailsView iOrderDetailsView) {
        this.iOrderDetailsView = iOrderDetailsView;
    }

    /**
     * 查询详情
     */
    public void queryWorkOrderDetail(final String workOrderNumber) {
        JSONObject jsonObject = new JSONObject();
        try {
            //json数据
            jsonObject.put("workOrderNumber", workOrderNumber);
        } catch (JSONException e) {
            // A failed put is only logged, and the request is still sent with whatever body was
            // built.
            e.printStackTrace();
        }
        String url = "http://203.0.113.10:8080/app-server/ws/homeMaintenanceServer/queryWorkOrderDetail";
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonObject,
                                               new TCHttpUtil.TCJsonArrayResponseHandler() {
                                                   @Override
                                                   public void onSuccess(int statusCode, JSONObject jsonObject) {
                                                       try {

                                                           Gson gson = new Gson();
                                                           // getString gives the "data" object as JSON text for
                                                           // Gson; a missing "data" throws and shows the
                                                           // exception message.
                                                           GrabTask task = gson.fromJson(jsonObject.getString("data"), GrabTask.class);

                                                           iOrderDetailsView.showTaskDetailView(task);

                                                       } catch (JSONException e) {
                                                           e.printStackTrace();
                                                           iOrderDetailsView.failedResult(e.getMessage());
                                                       }
                                                   }

                                                   @Override
                                                   public void onFailure(int statusCode, String msg) {
                                                       iOrderDetailsView.failedResult(msg);
                                                   }
                                               });
    }

    /**
     * 抢单
     */
    public void grabTask(final String workOrderNumber) {

        JSONObject jsonObject = new JSONObject();
        try {
            //json数据
            jsonObject.put("workOrderNumber", workOrderNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://203.0.113.10:8080/app-server/ws/homeMaintenanceServer/competitionForOrder";
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonObject,
                                               new TCHttpUtil.TCJsonArrayResponseHandler() {

                                                   @Override
                                                   public void onSuccess(int statusCode, JSONObject jsonObject) {
                                                       // A successful grab shows nothing by itself; it
                                                       // reloads the order so the view shows its new state.
                                                       queryWorkOrderDetail(workOrderNumber);//查询详情
                                                   }

                                                   @Override
                                                   public void onFailure(int statusCode, String msg) {
                                                       iOrderDetailsView.failedResult(msg);
                                                   }
                                               });
    }

    /**
     * 派工
     *
     * @param workOrderNumber 工单number
     * @param position        被派工人员索引
     */
    public void sendTask(final String workOrderNumber, final int position) {

        JSONObject jsonObject = new JSONObject();
        try {
            //json数据
            jsonObject.put("workOrderNumber", workOrderNumber);
            // position must be an index into the name list last shown by showDispatchers, because
            // executorId was filled in that same order.
            jsonObject.put("executor", executorId.get(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "http://203.0.113.10:8080/app-server/ws/homeMaintenanceServer/assignWorkOrder";

        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonObject,
                                               new TCHttpUtil.TCJsonArrayResponseHandler() {

                                                   @Override
                                                   public void onSuccess(int statusCode, JSONObject jsonObject) {
                                                       iOrderDetailsView.successResult(null);
                                                   }

                                                   @Override
                                                   public void onFailure(int statusCode, String msg) {
                                                       iOrderDetailsView.failedResult(msg);
                                                   }
                                               });

    }

    /**
     * 获取派工人员
     *
     * @param workOrderType 工单类型
     * @param comId         小区id
     */
    public void requestDispatchers(String workOrderType, String comId) {

        JSONObject jsonObject = new JSONObject();
        try {
            //json数据
            jsonObject.put("workType", workOrderType);
            jsonObject.put("communityId", comId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "http://203.0.113.10:8080/app-server/ws/homeMaintenanceServer/querySchedulings";
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonObject,
                                               new TCHttpUtil.TCJsonArrayResponseHandler() {

                                                   @Override
                                                   public void onSuccess(int statusCode, JSONObject jsonObject) {
                                                       try {
                                                           // Built fresh on every reply and kept only as a
                                                           // local, because the view receives the names and the
                                                           // model keeps only the IDs.
                                                           ArrayList<String> executorName = new ArrayList<String>();//派工人员名称
                                                           JSONArray jsonArray = jsonObject.getJSONArray("data");
                                                           // For an empty array, nothing is shown and any
                                                           // earlier executorId list stays in place.
                                                           if (jsonArray.length() > 0) {

                                                               if (executorId != null) {
                                                                   executorId = null;
                                                               }
                                                               // A new list replaces the old one, so IDs from an
                                                               // earlier load never mix with this reply.
                                                               executorId = new ArrayList<String>();//派工人员id

                                                               for (int i = 0; i < jsonArray.length(); i++) {
                                                                   JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                                                   // Entries without employee info are skipped for both
                                                                   // IDs and names, which keeps the two lists aligned.
                                                                   // For example, with three entries where the second
                                                                   // lacks the info, position 1 selects the third
                                                                   // entry's user ID.
                                                                   if (!jsonObject1.isNull("userEmployeeInfo")) {
                                                                       executorId.add(jsonObject1.getJSONObject("userEmployeeInfo").getString("userId"));
                                                                       executorName.add(jsonObject1.getJSONObject("userEmployeeInfo").getString("employeeName"));
                                                                   }
                                                               }

                                                               iOrderDetailsView.showDispatchers(executorName);
                                                           }
                                                       } catch (JSONException e) {
                                                           e.printStackTrace();
                                                           iOrderDetailsView.failedResult(e.getMessage());
                                                       }
                                                   }

                                                   @Override
                                                   public void onFailure(int statusCode, String msg) {
                                                       iOrderDetailsView.failedResult(msg);
                                                   }
                                               });

    }

}

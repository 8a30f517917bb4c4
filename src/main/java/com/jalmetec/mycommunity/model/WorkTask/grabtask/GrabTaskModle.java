/*
 * Loads data for a grab-order screen and hands every outcome to the IGrabTaskView given at
 * construction, which is the only state the class keeps. Each public method builds a JSON body,
 * posts it through TCHttpUtil's token-carrying helper, and answers asynchronously in the callback,
 * so it returns before any result exists. getCurrentUserType decides whether the view shows its
 * segmented group. getTaskList fetches the orders for one GrabTask state and turns them into a
 * list through Gson. The two calls share nothing and can run in any order.
 */
package com.jalmetec.mycommunity.model.WorkTask.grabtask;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.GrabTask;
import com.jalmetec.mycommunity.iview.WorkTask.grabTask.IGrabTaskView;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢单
 */

public class GrabTaskModle {
    /**
     * Receives every success and failure; it is set only by the constructor and is used from the
     * network callbacks.
     */
    IGrabTaskView iGrabTaskView;

    public GrabTaskModle(IGrabTaskView iGrabTaskView) {
        this.iGrabTaskView = iGrabTaskView;
    }

    /**
     * 获取当前用户类型
     */
    public void getCurrentUserType() {
        // The user type request sends an empty JSON object as its body.
        JSONObject jsonObject = new JSONObject();

        String url = "http://203.0.113.10:8080/app-server/ws/homeMaintenanceServer/getUserDegree";

        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonObject,
                                               new TCHttpUtil.TCJsonArrayResponseHandler() {

                                                   @Override
                                                   public void onSuccess(int statusCode, JSONObject jsonObj) {
                                                       try {
                                                           // isNull is true both when "data" is absent and when
                                                           // it is JSON null, and either case reports a failure
                                                           // instead of a user type.
                                                           if (jsonObj.isNull("data")) {
                                                               iGrabTaskView.showFailResult("当前没有任务");
                                                           } else {
                                                               JSONObject dataJsonObj = jsonObj.getJSONObject("data");
                                                               // getInt throws JSONException if "userType" is
                                                               // missing or not numeric, which lands in the catch
                                                               // below and shows the type-failure message.
                                                               int userType = dataJsonObj.getInt("userType");
                                                               // A userType of 1 hides the segmented group; any
                                                               // other value, such as 0 or 2, shows it.
                                                               if (userType == 1) {
                                                                   iGrabTaskView.showSegmentedGroup(false);
                                                               } else {
                                                                   iGrabTaskView.showSegmentedGroup(true);
                                                               }
                                                           }
                                                       } catch (JSONException e) {
                                                           e.printStackTrace();
                                                           iGrabTaskView.showFailResult("获取任务类型失败");
                                                       }
                                                   }

                                                   @Override
                                                   public void onFailure(int statusCode, String msg) {
                                                       iGrabTaskView.showFailResult("获取任务类型失败");
                                                   }
                                               });
    }

    /**
     * 获取抢单列表数据
     *
     * @param taskState    抢单任务状态
     */
    public void getTaskList(GrabTask.GrabTaskState taskState) {

        JSONObject jsonObject = new JSONObject();
        // put only fails on a null key or an invalid number, so the catch just logs and the
        // request still goes out.
        try {
            //json数据
            jsonObject.put("status", taskState.toInt());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "http://203.0.113.10:8080/app-server/ws/homeMaintenanceServer/getHomeMaintenances";

        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), url, jsonObject,
                                               new TCHttpUtil.TCJsonArrayResponseHandler() {

                                                   @Override
                                                   public void onSuccess(int statusCode, JSONObject jsonObject) {
                                                       try {
                                                           ArrayList<GrabTask> workTaskList = new ArrayList<GrabTask>();
                                                           // getJSONArray throws if "data" is missing or is not
                                                           // an array, and the catch then reports the list
                                                           // failure instead of showing an empty list.
                                                           JSONArray datasJson = jsonObject.getJSONArray("data");
                                                           // An empty array skips the Gson setup, and the empty
                                                           // list is still passed to the view.
                                                           if (datasJson.length() > 0) {
                                                               Gson gson = new Gson();
                                                               for (int i = 0; i < datasJson.length(); i++) {
                                                                   // getString turns each array element into its JSON
                                                                   // text, which Gson then maps onto GrabTask.
                                                                   GrabTask taskInfo = gson.fromJson(datasJson.getString(i), GrabTask.class);
                                                                   workTaskList.add(taskInfo);
                                                               }
                                                           }
                                                           // Reached for any well-formed array, so the view
                                                           // receives an empty list when the server has no
                                                           // orders in this state.
                                                           iGrabTaskView.showWorkTaskList(workTaskList);
                                                       } catch (JSONException e) {
                                                           e.printStackTrace();
                                                           iGrabTaskView.showFailResult("获取抢单列表失败");
                                                       }
                                                   }

                                                   @Override
                                                   public void onFailure(int statusCode, String msg) {
                                                       // The server's message is preferred; without one the
                                                       // status code is appended to a fixed prefix, so
                                                       // status 500 shows "statusCode500".
                                                       if (msg != null) {
                                                           iGrabTaskView.showFailResult(msg);
                                                       } else {
                                                           iGrabTaskView.showFailResult("statusCode" + statusCode);
                                                       }
                                                   }
                                               });
    }

}

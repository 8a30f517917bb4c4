/*
 * Fetches the notice list for a view and marks single notices as read. OpenRequest posts the
 * access token, and onSuccess on this instance turns the data array of a 200 reply into
 * NoticeOrders with Gson. It refills one list held in a field and passes that list to the view.
 * updateReadStatus is static and stands apart: it posts a notice id and only logs failures. The
 * same list instance is cleared and reused on each reply, so a view that holds it sees its
 * contents replaced.
 */
package com.jalmetec.mycommunity.model;

import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.NoticeOrders;
import com.jalmetec.mycommunity.iview.INoticeView;
import com.jalmetec.mycommunity.utils.ServerUrlUtils;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeModle extends TCHttpUtil.TCHttpResponseHandler {

    private INoticeView iNoticeView;
    private static final String TAG = "NoticeModle";
    /**
     * Created in the constructor, then cleared rather than replaced on each 200 reply.
     */
    private List<NoticeOrders> orderDatas;

    public NoticeModle(INoticeView INoticeView) {
        iNoticeView = INoticeView;
        // The field is always null when the constructor runs, so this always creates a new list.
        if (orderDatas!=null)
            orderDatas.clear();
        else
            orderDatas=new ArrayList<>();
    }

    public void OpenRequest() {//设置请求
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("token", SharePreferenceUtils.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
                "http://203.0.113.10:8080/tc-appserver/ws/noticeBillService/selectByToken", jsonObj.toString(), this);//开始请求
    }

    /**
     * 打开通知即标为已读
     */
    public static void updateReadStatus(int id) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the JSONObject itself, not a string, through the ByToken helper; a successful
        // reply is ignored.
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(), ServerUrlUtils.UPDATE_NOTICE_READSTATUS, jsonObj,
                new TCHttpUtil.TCJsonArrayResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {
                        Log.i(TAG, statusCode + "错误！");
                    }
                });
    }

    @Override
    public void onSuccess(int statusCode, byte[] responseData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(new String(responseData));
            Log.i(TAG, "~~~~~~"+jsonObject.toString());
            // For a status other than 200, nothing is passed to the view.
            int status = (int) jsonObject.get("status");

            if (status == 200) {
                // Clearing at the start of each 200 reply keeps results from piling up when
                // OpenRequest runs more than once.
                if (orderDatas!=null)
                    orderDatas.clear();
                else
                    orderDatas=new ArrayList<>();
                JSONArray datasJson = jsonObject.getJSONArray("data");
                if (datasJson.length() == 0) {
                }
                Gson gson = new Gson();
                NoticeOrders orders;
                // Each element is read back as a JSON string and mapped by Gson, so its field
                // names must match NoticeOrders. An empty array still sends an empty list to the
                // view.
                for (int index = 0; index < datasJson.length(); index++) {
                    Log.i(TAG, datasJson.get(index).toString());
                    orders = gson.fromJson(datasJson.getString(index), NoticeOrders.class);
                    orderDatas.add(orders);
                    // get(index) matches the element just added because the list was cleared
                    // before the loop began.
                    Log.i(TAG, "~~~~~~"+statusCode+orderDatas.get(index).getCreateTime());
                }
                iNoticeView.showReturn(orderDatas);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, byte[] responseData, Throwable error) {
        Log.i(TAG, statusCode+"错误！");

    }
}

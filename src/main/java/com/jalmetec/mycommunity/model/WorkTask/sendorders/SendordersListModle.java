/*
 * Loads one page of tasks for the order-dispatch tabs and gives them to an ISendordersListView.
 * fragmenttag picks both the endpoint and the "dealStatus" filter, while page, rows and the stored
 * community ID are always sent. The reply's "obj.list" array is turned into SendOrdersBean objects
 * with a local Gson. A non-OK code, bad JSON or a network failure reaches the view as a fixed
 * message.
 */
package com.jalmetec.mycommunity.model.WorkTask.sendorders;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.bean.SendOrdersBean;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.WorkTask.sendorders.ISendordersListView;
import com.jalmetec.mycommunity.model.BaseModel;
import com.jalmetec.mycommunity.utils.LogUtil;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendordersListModle extends BaseModel {

    private ISendordersListView iSendordersListView;

    public SendordersListModle(ISendordersListView iAuditListView) {
        this.iSendordersListView=iAuditListView;
    }

    /**
     * page and rows go to the server unchanged; the method does no paging of its own.
     */
    public void requestData(int fragmenttag, int page, int rows){

        JSONObject jsonObject = new JSONObject();
        String url;
        // Tag 0 uses the not-yet-received task endpoint, and every other tag uses the
        // select-by-type endpoint.
        if (fragmenttag==0){
            url= "http://203.0.113.10:8081/groupClient/v1/taskCareService/queryNotReceivetask";
        }else {
            url= "http://203.0.113.10:8081/groupClient/v1/taskService/selectTaskByType";
        }
        try {
            jsonObject.put("page",page);
            jsonObject.put("rows",rows);
            // Tag 1 sends dealStatus 0 and tag 2 sends dealStatus 2. Tag 0 and any other tag, such
            // as 3, send no dealStatus, so tag 3 queries select-by-type with no status filter.
            if (fragmenttag==1){
                jsonObject.put("dealStatus",0);
            }else if (fragmenttag==2){
                jsonObject.put("dealStatus",2);
            }
            jsonObject.put("communityId", SharePreferenceUtils.getCommunityId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.i("jsonObject=="+jsonObject.toString());
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), url, jsonObject.toString(), new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] responseData) {
                String json=new String(responseData);
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    // Writes the whole parsed reply to the log on every response.
                    Log.i("dev-------------","jsonObject: "+jsonObject.toString());
                    String returnCode=jsonObject.getString("returnCode");
                    if (TextUtils.equals("OK",returnCode)){
                        // A missing "obj" object or "list" array throws and is reported as a
                        // loading error rather than as an empty page.
                        JSONObject objObj=jsonObject.getJSONObject("obj");
                        JSONArray listJson=objObj.getJSONArray("list");
                        List<SendOrdersBean> dataList=new ArrayList<>();
                        if (listJson!=null){
                            Gson gson=new Gson();
                            for (int i=0;i<listJson.length();i++){
                                // Each list element is read as JSON text and mapped by Gson,
                                // keeping the server's order.
                                SendOrdersBean sendOrdersBean=gson.fromJson(listJson.getString(i),SendOrdersBean.class);
                                dataList.add(sendOrdersBean);
                            }
                        }
                        // An empty "list" still counts as success, so the view receives an empty
                        // list, which can mark the last page.
                        iSendordersListView.onSendordersListSuccess(dataList);
                    }else {
                        iSendordersListView.onSendordersListError("数据加载失败!");
                    }
                } catch (JSONException e) {
                    iSendordersListView.onSendordersListError("数据加载失败!");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] responseData, Throwable error) {
                LogUtil.e("onFailure=="+error.getMessage());
                iSendordersListView.onSendordersListError("网络连接失败!");
            }
        });
    }
}

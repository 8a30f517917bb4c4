/*
 * Searches the employees of the current community who can take an order and gives them to an
 * IReceiverOrdersPersonView. requestData posts the search text together with the community ID kept
 * in SharePreferenceUtils. When "returnCode" is "OK", each element of the "obj" array becomes a
 * ReceiverOrdersPersonBean through the gson inherited from BaseModel. Any other code, bad JSON or
 * a network failure sends the view a fixed error message.
 */
package com.jalmetec.mycommunity.model.WorkTask.sendorders;

import android.text.TextUtils;

import com.jalmetec.mycommunity.bean.ReceiverOrdersPersonBean;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.iview.WorkTask.sendorders.IReceiverOrdersPersonView;
import com.jalmetec.mycommunity.model.BaseModel;
import com.jalmetec.mycommunity.utils.LogUtil;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverOrdersPersonModle extends BaseModel {

    private IReceiverOrdersPersonView iReceiverOrdersPersonView;

    public ReceiverOrdersPersonModle(IReceiverOrdersPersonView iReceiverOrdersPersonView) {
        this.iReceiverOrdersPersonView=iReceiverOrdersPersonView;
    }

    /**
     * searchContent is sent as given; the community ID comes from stored preferences, not from the
     * caller.
     */
    public void requestData(String searchContent){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("searchContent",searchContent);
            jsonObject.put("communityId", SharePreferenceUtils.getCommunityId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.i("jsonObject=="+jsonObject.toString());
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(), "http://203.0.113.10:8081/groupClient/v1/userEmployeeInfoService/selectUserList", jsonObject.toString(), new TCHttpUtil.TCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, byte[] responseData) {
                String json=new String(responseData);
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    String returnCode=jsonObject.getString("returnCode");
                    if (TextUtils.equals("OK",returnCode)){
                        List<ReceiverOrdersPersonBean> list=new ArrayList<>();
                        // A missing or null "obj" still counts as success and hands the view an
                        // empty list.
                        if (!jsonObject.isNull("obj")){
                            // getJSONArray throws if "obj" is not an array, which reports the
                            // loading error instead of a partial list.
                            JSONArray obj=jsonObject.getJSONArray("obj");
                            for (int i=0;i<obj.length();i++){
                                JSONObject jsonObject1 =obj.getJSONObject(i);
                                ReceiverOrdersPersonBean personBean=gson.fromJson(jsonObject1.toString(),ReceiverOrdersPersonBean.class);
                                list.add(personBean);
                            }
                        }
                        // Beans keep the server's order, so a view index maps straight back to the
                        // reply array.
                        iReceiverOrdersPersonView.onReceiverOrdersPersonSuccess(list);
                    }else {
                        iReceiverOrdersPersonView.onReceiverOrdersPersonError("数据加载失败!");
                    }
                } catch (JSONException e) {
                    iReceiverOrdersPersonView.onReceiverOrdersPersonError("数据加载失败!");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] responseData, Throwable error) {
                LogUtil.e("onFailure=="+error.getMessage());
                iReceiverOrdersPersonView.onReceiverOrdersPersonError("网络连接失败!");
            }
        });
    }
}

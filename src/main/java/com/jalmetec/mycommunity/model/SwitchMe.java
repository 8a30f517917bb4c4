/*
 * Loads the communities the signed-in user can switch between. OpenRequest posts the token, and
 * OpenReturn posts it along with a deptProjectId. Both use the same endpoint and this object as
 * the handler, so both replies go through one onSuccess. A 200 reply saves the first community's
 * id as the current community and passes every entry, mapped to SwitchMeOrder by Gson, to the
 * view. Other statuses give the view an error text.
 */
package com.jalmetec.mycommunity.model;

import android.util.Log;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.common.MyApp;
import com.jalmetec.mycommunity.entity.SwitchMeOrder;
import com.jalmetec.mycommunity.iview.IMeView;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchMe extends TCHttpUtil.TCHttpResponseHandler {
    private IMeView iMeView;
    private static final String TAG = "SwitchMe";
    public SwitchMe (IMeView iMeView) {
        this.iMeView = iMeView;
    }

    public void OpenRequest() {//设置请求
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("token", SharePreferenceUtils.getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
                "http://203.0.113.10:8080/tc-appserver/ws/userEmployeeInfoService/selectcommunityByToken",
                jsonObj.toString(), this);//开始请求
    }
    /**
     * Same endpoint and handler as OpenRequest; the only difference is the extra deptProjectId
     * field in the body.
     */
    public void OpenReturn(String id) {//设置请求
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("token", SharePreferenceUtils.getAccessToken());
            jsonObj.put("deptProjectId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonString(MyApp.getMycontext(),
                "http://203.0.113.10:8080/tc-appserver/ws/userEmployeeInfoService/selectcommunityByToken",
                jsonObj.toString(), this);//开始请求
    }
    @Override
    public void onSuccess(int statusCode, byte[] responseData) {
        JSONObject jsonObject;
        int status;
        try {

            jsonObject = new JSONObject(new String(responseData));
            status = (int) jsonObject.get("status");
            Log.i("SwitchMe---", jsonObject.toString()+"成功！");
            if (status == 200) {
                // The reply bytes are parsed a second time into a new object, and the data array
                // is read from it.
                JSONObject jsonObject1 = new JSONObject(new String(responseData));
                ArrayList<SwitchMeOrder> switchMeOrders = new ArrayList<>();
                JSONArray datasJson = jsonObject1.getJSONArray("data");
                Gson gson = new Gson();
                Log.i(TAG, "File"+datasJson.toString());
                // Only a non-empty list saves the first entry's communityId as the current one,
                // and String.valueOf accepts numeric ids too. An empty list leaves the stored id
                // unchanged.
                if (datasJson.length() > 0) {
                    String CommunityId = String.valueOf(((JSONObject)datasJson.get(0)).get("communityId"));
                    SharePreferenceUtils.setCommunityId(CommunityId);
                }
                for (int index = 0; index < datasJson.length(); index++){
                    switchMeOrders.add(gson.fromJson(datasJson.getString(index), SwitchMeOrder.class));
                }
                // Called for an empty list as well, so the view receives zero entries.
                iMeView.ShowSwitchMe(switchMeOrders);
                return;
            } else {
                iMeView.erray(" 错误 ："+status);
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onFailure(int statusCode, byte[] responseData, Throwable error) {
        // The view is not told of a failure. The body is logged if it parses as JSON, and any
        // exception from a null or non-JSON body is caught and printed.
        Log.i(TAG, statusCode+"失败！");
        try {
            JSONObject jsonObject1 = new JSONObject(new String(responseData));
            Log.i("sjadhsa", jsonObject1.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
